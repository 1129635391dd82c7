/*
 * Declares Retrofit endpoints for user notifications: deleting one, marking all read, polling the
 * unread count, paging through lists overall or by category, and fetching a single notification.
 * Every call is a form-encoded POST that sends token and uuid as body fields, while ids and
 * categories fill the URL path and page goes in the query string. Each returns a cold RxJava 1
 * Observable, so nothing is sent until it is subscribed.
 */
package com.alsalor.misio.net.api;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.NotificationsModel;
import com.alsalor.misio.model.v2.NV2MessageCount;
import com.alsalor.misio.model.v2.NV2MessageModel;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * notificationsCount and getMessageCount post the same fields to the same path, so one server
 * reply is parsed into either NotificationsModel or NV2MessageCount, depending on which method is
 * called. The two list calls differ in path and model in the same way. A null category makes
 * Retrofit throw, and because page is an int it is always sent.
 */
public interface NotificationApi {

    /**
     * 删除消息
     *
     * @param notificationId 消息ID
     * @param token          用户令牌
     * @param uuid           用户设备
     * @return
     */
    @FormUrlEncoded
    @POST("api/notification/{id}/delete")
    Observable<BaseMsg> delNotification(@Path("id") int notificationId,
                                        @Field("token") String token,
                                        @Field("uuid") String uuid);


    /**
     * 标记所有消息已读
     *
     * @param token 用户令牌
     * @param uuid  用户设备码
     * @return
     */
    @FormUrlEncoded
    @POST("api/notification/list/read_all")
    Observable<BaseMsg> readAllNotification(@Field("token") String token,
                                            @Field("uuid") String uuid);

    /**
     * 轮训接口 - 消息未读数
     *
     * @param token 用户令牌
     * @param uuid  用户设备码
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/notifications_count")
    Observable<BaseMsg<NotificationsModel>> notificationsCount(@Field("token") String token,
                                                               @Field("uuid") String uuid);

    /**
     * 获取消息列表
     *
     * @param page
     * @param token
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/notification_list")
    Observable<BaseMsg<List<NotificationsModel>>> getNotificationsModels(@Query("page") int page,
                                                                         @Field("token") String token,
                                                                         @Field("uuid") String uuid);

    /**
     * 轮训接口 - 消息未读数  V2
     *
     * @param token 用户令牌
     * @param uuid  用户设备码
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/notifications_count")
    Observable<BaseMsg<NV2MessageCount>> getMessageCount(@Field("token") String token,
                                                         @Field("uuid") String uuid);

    /**
     * 获取消息列表 V2
     *
     * @param token
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/notification/{category}/list")
    Observable<BaseMsg<List<NV2MessageModel>>> getMessageListByCategory(@Path("category") String category,
                                                                        @Query("page") int page,
                                                                        @Field("token") String token,
                                                                        @Field("uuid") String uuid);


    /**
     * V1已存在获取消息内容（吵吵，广场）
     *
     * @param pageNotification
     * @param token
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("api/notification/{id}")
    Observable<BaseMsg<NotificationsModel>> getEventMessage(@Path("id") int pageNotification,
                                                            @Field("token") String token,
                                                            @Field("uuid") String uuid);

}
