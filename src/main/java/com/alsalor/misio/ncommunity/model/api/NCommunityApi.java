/*
 * Declares Retrofit endpoints for the community home: the banner list, notification handling and
 * the recommended topic list. Each method returns an RxJava Observable that wraps the server reply
 * in BaseMsg.
 */
package com.alsalor.misio.ncommunity.model.api;

import com.alsalor.misio.community.model.BannerModel;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.NotificationsModel;
import com.alsalor.misio.community.model.TopicListModel;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Notification calls are form-encoded POSTs that carry the token as a form field, while the banner
 * and recommend reads are GETs without one.
 */
public interface NCommunityApi {

    /**
     *  活动大图
     */
    @GET("api/forum/recommend/banner_list")
    Observable<BaseMsg<List<BannerModel>>> getBannerPic();

    /**
     * 获取通知
     */
    @FormUrlEncoded
    @POST("api/notification/{id}")
    Observable<BaseMsg<NotificationsModel>> getEventMessage(@Path("id") int notificationsd, @Field("token") String token);

    /**
     * 设置全部已读
     */
    @FormUrlEncoded
    @POST("api/notification/list/read_all")
    Observable<BaseMsg> readAllNotification(@Field("token") String token);

    /**
     * 删除一条通知
     */
    @FormUrlEncoded
    @POST("api/notification/{id}/delete")
    Observable<BaseMsg> delNotification(@Path("id") int id, @Field("token") String token);

    /**
     * 精选Topic(板块详情)
     */
    @GET("api/forum/recommend/list")
    Observable<BaseMsg<List<TopicListModel>>> getFeaturedTopic(@Query("page") int page);

    /**
     * Calls the same path as getFeaturedTopic but sends viewer instead of page, and its BaseMsg
     * has no type argument, so the payload comes back untyped.
     */
    @GET("api/forum/recommend/list")
    Observable<BaseMsg> getTopics(@Query("viewer") int viewer);

}
