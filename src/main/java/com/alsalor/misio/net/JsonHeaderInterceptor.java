/*
 * Sets Content-Type to application/json and a charset header of utf-8 on each request, replacing
 * any earlier value with those names. One stateless shared instance is used, and RetrofitHelper
 * adds it only to the untimed client.
 */
package com.alsalor.misio.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 拦截器
 * json交互格式
 */

final class JsonHeaderInterceptor implements Interceptor {

    private static final JsonHeaderInterceptor instance = new JsonHeaderInterceptor();

    private JsonHeaderInterceptor() {

    }

    public static Interceptor getInstance() {
        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(
                chain.request()
                        .newBuilder()
                        .header("Content-Type", "application/json")
                        .header("charset", "utf-8")
                        .build()
        );
    }

}
