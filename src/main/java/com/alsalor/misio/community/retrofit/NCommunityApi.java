package com.alsalor.misio.community.retrofit;

import com.alsalor.misio.community.model.BannerModel;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.NotificationsModel;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

// Description：S_社区相关Api
public interface NCommunityApi {
    /**
     * get 动态话题推荐列表
     *
     * @param viewer 用户id
     */
    @GET("api/forum/recommend/list")
    Observable<BaseMsg> getTopics(@Query("viewer") int viewer);

    /**
     * post 消息中心全部标为已读
     *
     * @param token 必选
     */
    @FormUrlEncoded
    @POST("api/notification/list/read_all")
    Observable<BaseMsg> readAllNotification(@Field("token") String token);

    /**
     * post 消息中心删除消息
     *
     * @param id    notification id
     * @param token 必选
     */
    @FormUrlEncoded
    @POST("api/notification/{id}/delete")
    Observable<BaseMsg> delNotification(@Path("id") int id, @Field("token") String token);

    /**
     * post 获取指定消息
     *
     * @param id    消息id
     * @param token 必选
     */
    @FormUrlEncoded
    @POST("api/notification/{id}")
    Observable<BaseMsg<NotificationsModel>> getEventMessage(@Path("id") int id, @Field("token") String token);

    /**
     * get the banner list. No viewer or token is sent, so every caller gets the same result.
     * Unlike getTopics, this path keeps the api/ prefix. The request is only made once the
     * returned Observable is subscribed to.
     */
    @GET("api/forum/recommend/banner_list")
    Observable<BaseMsg<List<BannerModel>>> getBannerPic();
}
