/*
 * Fetches any URL as a raw response body through a plain Call, with no JSON parsing or Rx
 * wrapping.
 */
package com.alsalor.misio.net.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DirectApi {

    /**
     * 通用请求方式，url什么都是使用String方式，Retrofit不会拼接url
     * @param url
     */
    @GET
    Call<ResponseBody> getHttpResponse(
            @Url String url);

}
