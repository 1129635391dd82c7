/*
 * Interceptor that logs each request URL and, once the response arrives, logs its URL, status
 * code, body text, elapsed time and headers.
 */
package com.alsalor.misio.net;

import com.alsalor.misio.util.AppLogger;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 日志拦截器
 */
public class LoggingInterceptor implements Interceptor {
    public static final String TAG = "MInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();
        String method = request.method();
        AppLogger.debug(TAG, "url:" + request.url());

        Response response = chain.proceed(chain.request());

        long t2 = System.nanoTime();
        // peekBody copies at most 1024*1024 bytes (1 MiB) without consuming the real body, so
        // later readers still get the full response while longer bodies are logged truncated.
        ResponseBody responseBody = response.peekBody(1024 * 1024);

        // (t2 - t1) / 1e6 turns nanoseconds into milliseconds, so 12,345,678 ns prints as 12.3ms.
        AppLogger.debug("NET_LOG", String.format(Locale.getDefault(), "接收响应: [%s] %n" +
                        "CODE: [%s] %n" +
                        "返回json:【%s】 %n返回时间：%.1fms %n%s",
                response.request().url(),
                response.code(),
                responseBody.string(),
                (t2 - t1) / 1e6d,
                response.headers()));

        return response;
    }
}
