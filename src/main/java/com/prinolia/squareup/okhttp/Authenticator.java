package com.prinolia.squareup.okhttp;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import java.net.Proxy;

/**
 * 类描述：身份验证器
 */
public interface Authenticator {
    /**
     * 返回包含服务器验证的请求
     */
    Request authenticate(Proxy proxy, Response response) throws IOException;

    /**
     * 返回包含代理验证的请求
     */
    Request authenticateProxy(Proxy proxy, Response response) throws IOException;

}
