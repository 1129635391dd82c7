package com.alsalor.misio.net.api;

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
 * 展示帖子列表，详情相关api
 */

public interface CommunityApi {

    //1.获取帖子列表
    @GET("api/topics")
    Observable<BaseMsg<List<TopicListModel>>> getTopics(
            @Query("page") int page,
            @Query("viewer") int viewer,
            @Query("start") int start);

    //2.获取指定用户帖子列表
    @GET("api/user")
    Observable<BaseMsg<List<TopicListModel>>> getTopicsUid(
            @Query("id") int id,
            @Query("page") int page,
            @Query("viewer") int viewer);

    //3.获取主题详情
    @GET("api/topics/{id}")
    Observable<BaseMsg<TopicListModel>> getTopic(
            @Path("id") int id,
            @Query("viewer") int viewer);

    //4.收藏帖子
    @FormUrlEncoded
    @POST("api/topics/{id}/collect")
    Observable<BaseMsg> topicCollect(
            @Path("id") String id,
            @Field("token") String token,
            @Field("attention") String attention,
            @Field("uuid") String uuid);

    //5.取消收藏
    @FormUrlEncoded
    @POST("api/topics/{id}/uncollect")
    Observable<BaseMsg> topicUnCollect(
            @Path("id") String id,
            @Field("token") String token,
            @Field("attention") String attention,
            @Field("uuid") String uuid);

    //6.点赞帖子
    @FormUrlEncoded
    @POST("api/topics/{id}/vote-up")
    Observable<BaseMsg> topicLike(
            @Path("id") int id,
            @Field("attention") int attention,
            @Field("token") String token,
            @Field("uuid") String uuid);
    //取消点赞帖子
    @FormUrlEncoded
    @POST("api/topics/{id}/vote-down")
    Observable<BaseMsg> topicCancelLike(
            @Path("id") int id,
            @Field("token") String token);

    //举报帖子
    @FormUrlEncoded
    @POST("api/topics/{topic_id}/report")
    Observable<BaseMsg> topicReport(
            @Path("topic_id") int topic_id,
            @Field("token") String token,
            @Field("reason") String reason);

    //删除帖子
    @FormUrlEncoded
    @POST("api/topics/{topic_id}/delete")
    Observable<BaseMsg> topicDelete(
            @Path("topic_id") int topic_id,
            @Field("token") String token,
            @Field("uuid") String uuid);

    //7.获取指定话题详情
    @GET("api/topics/{topic_id}")
    Observable<BaseMsg<TopicListModel>> getTopicBean(
            @Path("topic_id") String topic_id,
            @Query("viewer") int viewer);

    //8.获取回复列表
    @GET("api/topics/{topic_id}/reply/list")
    Observable<BaseMsg<List<ReplyModel>>> getNewReplys(
            @Path("topic_id") int id,
            @Query("page") int page,
            @Query("viewer") int viewer,
            @Query("start") int start);

    //9.获取热门回复列表
    @GET("api/topics/{topic_id}/reply/popular")
    Observable<BaseMsg<List<ReplyModel>>> getPopularReplys(
            @Path("topic_id") int id,
            @Query("viewer") int viewer);

    //10.获取回复详情
    @GET("api/topics/{topic_id}/reply/{id}")
    Observable<BaseMsg<List<ReplyModel>>> getReplys(
            @Path("topic_id") int topic_id,
            @Path("id") int id,
            @Query("viewer") int viewer
    );

    //11.发表评论
    @FormUrlEncoded
    @POST("api/topics/{topic_id}/reply/{reply_id}/comment/create")
    Observable<BaseMsg<CommentModel>> commentCreate(
            @Path("topic_id") int topic_id,
            @Path("reply_id") int reply_id,
            @Field("token") String token,
            @Field("content") String content,
            @Field("comment_id") int comment_id
    );

    //12.获取评论列表
    @GET("api/topics/{topic_id}/reply/{reply_id}/comment/list")
    Observable<BaseMsg<List<CommentModel>>> getComments(
            @Path("topic_id") int topic_id,
            @Path("reply_id") int reply_id
    );

    //13.删除评论
    @FormUrlEncoded
    @POST("api/topics/{topic_id}/reply/{reply_id}/comment/{comment_id}/delete")
    Observable<BaseMsg> commentDel(
            @Path("topic_id") int topic_id,
            @Path("reply_id") int reply_id,
            @Path("comment_id") int comment_id,
            @Field("token") String token
            );

    //14.点赞
    @FormUrlEncoded
    @POST("api/topics/{topic_id}/reply/{reply_id}/vote-up")
    Observable<BaseMsg> replyLike(
            @Path("topic_id") int topic_id,
            @Path("reply_id") int reply_id,
            @Field("attention") int attention,
            @Field("token") String token,
            @Field("uuid") String uuid
    );

    //15.取消回复点赞
    @FormUrlEncoded
    @POST("api/topics/{topic_id}/reply/{id}/vote-down")
    Observable<BaseMsg> replyCancelLike(
            @Path("topic_id") int topic_id,
            @Path("id") int id,
            @Field("token") String token,
            @Field("uuid") String uuid
    );

    /**
     * delete reply
     * @param topic_id
     * @param id
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("api/topics/{topic_id}/reply/{id}/delete")
    Observable<BaseMsg> replyDelete(
            @Path("topic_id") int topic_id,
            @Path("id") int id,
            @Field("token") String token
    );

    //16.获取用户回复详情
    @GET("api/user/{id}/reply")
    Observable<BaseMsg<ReplyModel>> getReply(
            @Path("id")int id,
            @Query("page") int page,
            @Query("viewer") int viewer
    );

    //17.举报回复
    @FormUrlEncoded
    @POST("api/topics/{topic_id}/reply/{id}/report")
    Observable<BaseMsg> replyReport(
            @Path("topic_id") int topic_id,
            @Path("id") int id,
            @Field("token") String token
    );

}
