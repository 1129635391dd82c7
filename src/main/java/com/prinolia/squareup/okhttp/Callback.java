/*
 * Callback for a sent request: onFailure gets the request and its throwable, while onResponse gets
 * the response.
 */
package com.prinolia.squareup.okhttp;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 类描述：请求发送返回类
 */
public interface Callback {

    void onFailure(Request request, Throwable t);

    void onResponse(Response response) throws IOException;
}
