package com.alsalor.misio.ncommunity.model.api;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.CommentModel;
import com.alsalor.misio.community.model.ReplyModel;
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
 * 社区接口
 */

public interface CommunityApi {

    /**
     * 获取话题列表
     */
    @GET("api/topics")
    Observable<BaseMsg<List<TopicListModel>>> getTopics(@Query("page") int page, @Query("viewer") int viewer, @Query("start") int start);

    /**
     * 获取话题详情
     */
    @GET("api/topics/{id}")
    Observable<BaseMsg<TopicListModel>> getTopic(@Path("id") int id, @Query("viewer") int viewer);

    /**
     * 获取最新评论
     */
    @GET("api/topics/{topic_id}/reply/list")
    Observable<BaseMsg<List<ReplyModel>>> getNewReplys(@Path("topic_id") int topic_id, @Query("page") int page, @Query("viewer") int viewer, @Query("start") int start);

    /**
     * 获取热门评论
     */
    @GET("api/topics/{topic_id}/reply/popular")
    Observable<BaseMsg<List<ReplyModel>>> getPopularReplys(@Path("topic_id") int topic_id, @Query("viewer") int viewer);

    /**
     * 获取单个评论
     */
    @GET("api/topics/{topic_id}/reply/{id}")
    Observable<BaseMsg<List<ReplyModel>>> getReplys(@Path("topic_id") int topic_id, @Path("id") int id, @Query("viewer") int viewer);

    /**
     * 获取用户的评论
     */
    @GET("api/user/{id}/reply")
    Observable<BaseMsg<ReplyModel>> getReply(@Path("id") int id, @Query("page") int page, @Query("viewer") int viewer);

    /**
     * 获取评论的回复
     */
    @GET("api/topics/{topic_id}/reply/{reply_id}/comment/list")
    Observable<BaseMsg<List<CommentModel>>> getComments(@Path("topic_id") int topic_id, @Path("reply_id") int reply_id);

    /**
     * 点赞话题
     */
    @POST("api/topics/{id}/vote-up")
    @FormUrlEncoded
    Observable<BaseMsg> topicLike(@Path("id") int id, @Field("attention") int attention, @Field("token") String token);

    /**
     * 取消点赞话题
     */
    @POST("api/topics/{id}/vote-down")
    @FormUrlEncoded
    Observable<BaseMsg> topicCancelLike(@Path("id") int id, @Field("token") String token);

    /**
     * 收藏话题
     */
    @POST("api/topics/{id}/collect")
    @FormUrlEncoded
    Observable<BaseMsg> topicCollect(@Path("id") int id, @Field("token") String token, @Field("attention") String attention);

    /**
     * 取消收藏话题
     */
    @POST("api/topics/{id}/uncollect")
    @FormUrlEncoded
    Observable<BaseMsg> topicUnCollect(@Path("id") int id, @Field("token") String token, @Field("attention") String attention);

    /**
     * 删除话题
     */
    @POST("api/topics/{topic_id}/delete")
    @FormUrlEncoded
    Observable<BaseMsg> topicDelete(@Path("topic_id") int topic_id, @Field("token") String token);

    /**
     * 举报话题
     */
    @POST("api/topics/{topic_id}/report")
    @FormUrlEncoded
    Observable<BaseMsg> topicReport(@Path("topic_id") int topic_id, @Field("token") String token, @Field("reason") String reason);

    /**
     * 点赞评论
     */
    @POST("api/topics/{topic_id}/reply/{id}/vote-up")
    @FormUrlEncoded
    Observable<BaseMsg> replyLike(@Path("topic_id") int topic_id, @Path("id") int id, @Field("token") String token);

    /**
     * 取消点赞评论
     */
    @POST("api/topics/{topic_id}/reply/{id}/vote-down")
    @FormUrlEncoded
    Observable<BaseMsg> replyCancelLike(@Path("topic_id") int topic_id, @Path("id") int id, @Field("token") String token);

    /**
     * 删除评论
     */
    @POST("api/topics/{topic_id}/reply/{id}/delete")
    @FormUrlEncoded
    Observable<BaseMsg> replyDelete(@Path("topic_id") int topic_id, @Path("id") int id, @Field("token") String token);

    /**
     * 举报评论
     */
    @POST("api/topics/{topic_id}/reply/{id}/report")
    Observable<BaseMsg> replyReport(@Path("topic_id") int topic_id, @Path("id") int id, @Query("token") String token);

    /**
     * 回复评论
     */
    @POST("api/topics/{topic_id}/reply/{reply_id}/comment/create")
    @FormUrlEncoded
    Observable<BaseMsg<CommentModel>> commentCreate(@Path("topic_id") int topic_id, @Path("reply_id") int reply_id, @Field("token") String token, @Field("content") String content, @Field("comment_id") int comment_id);

    /**
     * 删除评论回复
     */
    @POST("api/topics/{topic_id}/reply/{reply_id}/comment/{comment_id}/delete")
    @FormUrlEncoded
    Observable<BaseMsg> commentDel(@Path("topic_id") int topic_id, @Path("reply_id") int reply_id, @Path("comment_id") int comment_id, @Field("token") String token);

    /**
     * 获取用户发布的话题
     */
    @GET("api/user")
    Observable<BaseMsg<List<TopicListModel>>> getTopicsUid(@Query("id") int id, @Query("page") int page, @Query("viewer") int viewer);

}
