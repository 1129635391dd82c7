package com.alsalor.misio.net.api;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.ReplyModel;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Reply calls for one topic. getPopularReply returns a bare list, while the other calls wrap their
 * results in BaseMsg, so the two need different response handling. getNewReplys sends both start
 * and page in the query string. createReply needs a token and posts a top-level reply only, not a
 * reply inside another reply.
 */
public interface ReplyApi {
    /**
     * 根据 TopicId 获取回复Reply数据
     *
     * @param topic_id 话题ID
     * @param id       回复ID
     * @return
     */
    @GET("api/topics/{topic_id}/reply/{id}")
    Observable<List<ReplyModel>> getPopularReply(@Path("topic_id") int topic_id,
                                                 @Path("id") int id);

    /**
     * 平台回复评论  普通回复（非楼中楼）
     * @param topic_id  题ID
     * @param token 用户令牌
     * @param topic_type 题类型
     * @param content 评论内容
     * @param uuid  用户设备码
     * @return
     */
    @FormUrlEncoded
    @POST("api/topics/{topic_id}/reply/create")
    Observable<BaseMsg<ReplyModel>> createReply(@Path("topic_id") int topic_id,
                                                @Field("token") String token,
                                                @Field("topic_type") String topic_type,
                                                @Field("content") String content,
                                                @Field("uuid") String uuid);

    /**
     * 热门回复
     *
     * @param topic_id 题Id
     * @param viewer   查看者Id
     * @return
     */
    @GET("api/topics/{topic_id}/reply/popular")
    Observable<BaseMsg<List<ReplyModel>>> getPopularReplys(@Path("topic_id") int topic_id,
                                                           @Query("viewer") int viewer);

    /**
     * 最新回复
     *
     * @param topic_id 题Id
     * @param start    起始位置
     * @param viewer   查看人
     * @param page     页数
     * @return
     */
    @GET("api/topics/{topic_id}/reply/list")
    Observable<BaseMsg<List<ReplyModel>>> getNewReplys(@Path("topic_id") int topic_id,
                                                       @Query("start") int start,
                                                       @Query("viewer") int viewer,
                                                       @Query("page") int page);
}
