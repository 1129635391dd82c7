/*
 * Declares the comment endpoints nested under a topic's reply, plus a fetch of the reply itself,
 * as Retrofit methods that return rx Observables of BaseMsg. Path placeholders take the topic and
 * reply ids, and the create and delete calls are form POSTs that carry token and uuid fields. The
 * reads pass the viewing user as the viewer query. RetrofitHelper.getCommentApi supplies the
 * implementation on BASE_URL.
 */
package com.alsalor.misio.net.api;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.CommentModel;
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
 * In getCreateComment the parameter named id fills {topic_id} and the one named topic_id fills
 * {reply_id}, so callers must pass topic first and reply second by position, whatever the names
 * say.
 */
public interface CommentApi {

    /**
     *评论列表
     * @param topic_id
     * @param reply_id
     * @return
     */
    @GET("api/topics/{topic_id}/reply/{reply_id}/comment/list")
    Observable<BaseMsg<List<CommentModel>>> getComment(
            @Path("topic_id") int topic_id,
            @Path("reply_id") int reply_id,
            @Query("viewer") int viewer);

    /**
     * 评论回复帖子
     * @param id
     * @param topic_id
     * @param content
     * @param comment_id
     * @return
     */
    @FormUrlEncoded
    @POST("api/topics/{topic_id}/reply/{reply_id}/comment/create")
    Observable<BaseMsg<CommentModel>> getCreateComment(
            @Path("topic_id") int id,
            @Path("reply_id") int topic_id,
            @Field("content") String content,
            @Field("comment_id") String comment_id,
            @Field("token") String token,
            @Field("uuid") String uuid);

    /**
     * 删除评论
     * @param topic_id
     * @param reply_id
     * @param comment_id
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("api/topics/{topic_id}/reply/{reply_id}/comment/{comment_id}/delete ")
    Observable<BaseMsg> delComment(
            @Path("topic_id") int topic_id,
            @Path("reply_id") int reply_id,
            @Path("comment_id") String comment_id,
            @Field("token") String token,
            @Field("uuid") String uuid);


    /**
     * 获取回复详情
     * @param topic_id
     * @param reply_id
     * @return
     */
    @GET("api/topics/{topic_id}/reply/{reply_id}")
    Observable<BaseMsg<ReplyModel>> getReplyModel(
            @Path("topic_id") int topic_id,
            @Path("reply_id") int reply_id,
            @Query("viewer") int viewer);

}//end of interface
