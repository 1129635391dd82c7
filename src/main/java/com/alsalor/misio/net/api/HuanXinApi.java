/*
 * Declares Retrofit endpoints for customer-service chat: a tenant greeting fetch, a welcome text
 * returned as a raw body, and message polling and sending that carry a time and checksum in the
 * query string.
 */
package com.alsalor.misio.net.api;

import com.alsalor.misio.model.HuanXinWelcomeModel;
import com.alsalor.misio.model.NModel;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface HuanXinApi {
    @GET("v1/Tenants/{tenantId}/robots/visitor/greetings/app")
    Observable<HuanXinWelcomeModel> getHuanxin(@Path("tenantId") int tenantId);

    /**
     * This returns a Call instead of an Observable, so the caller picks execute or enqueue and
     * must close the unparsed ResponseBody. Null query values are left out of the URL.
     */
    @GET("v1/tenantapi/welcome")
    Call<ResponseBody> getChartWelcome(@Query("tenantId") String tenantId,
                                       @Query("orgName") String orgName,
                                       @Query("appName") String appName,
                                       @Query("userName") String userName,
                                       @Query("token") String token);

    @POST("QIYU_MSG_URL")
    Observable<List<NModel>> getMessage(@Query("eventType") String eventType,
                                        @Query("time") String time,
                                        @Query("checksum") String checksum);

    @FormUrlEncoded
    @POST("https://qiyukf.com/openapi/message/send")
    Observable<ResponseBody> sendMessage(@Query("appKey") String appKey,
                                 @Query("time") String time,
                                 @Query("checksum") String checksum,
                                 @Field("uid") int uid,
                                 @Field("msgType") String msgType,
                                 @Field("content") String content);

}
