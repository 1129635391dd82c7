package com.alsalor.misio.net.api;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.ReplyModel;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.model.SimpleModel;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Forum topic calls. Topic and reply ids are ints in the lookup calls but Strings in the create,
 * block and report calls, so callers convert them before blocking or reporting. In block and
 * report, the ids go into the path, and the reason text is sent as the form field reason whatever
 * the parameter is called. blockReply and reportReply need both topicId and replyId to build their
 * path. getPlazaTopics pages by starttime, an int, not by a page number. createTopic sends play_id
 * as text; a null play_id is left out of the body.
 */
public interface PlazaApi {
    /**
     * 获取广场数据
     *
     * @param viewer 查看人id
     * @return
     */
    @GET("api/topics")
    Observable<BaseMsg<List<TopicListModel>>> getPlazaTopics(@Query("starttime") int start,
                                                             @Query("viewer") int viewer);


    /**
     * 根据tip ID 获取详情
     *
     * @param id     tipId
     * @param viewer 查看者ID
     * @return
     */
    @GET("api/topics/{id}")
    Observable<BaseMsg<List<ReplyModel>>> getTipicDetails(@Path("id") int id,
                                                          @Query("viewer") int viewer);


    /**
     * 用户创建贴子
     *
     * @param token
     * @param title
     * @param content
     * @param topic_type
     * @param play_id
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("api/topics/create")
    Observable<BaseMsg<TopicListModel>> createTopic(@Field("token") String token,
                                                    @Field("title") String title,
                                                    @Field("content") String content,
                                                    @Field("topic_type") String topic_type,
                                                    @Field("play_id") String play_id,
                                                    @Field("uuid") String uuid);


    /**
     * 用户屏蔽贴子
     *
     * @param topic_id
     * @param token
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("api/topics/{topicId}/block")
    Observable<SimpleModel> blockTopic(@Path("topicId") String topic_id,
                                       @Field("token") String token,
                                       @Field("uuid") String uuid);



    /**
     * 用户屏蔽贴子回复
     *
     * @param topicId
     * @param token
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("api/topics/{topicId}/reply/{replyId}/block")
    Observable<SimpleModel> blockReply(@Path("topicId") String topicId,
                                       @Path("replyId") String replyId,
                                       @Field("token") String token,
                                       @Field("uuid") String uuid);

    /**
     * 举报贴子
     *
     * @param reason 原因参数
     * @param topicId
     * @param token
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("api/topics/{topicId}/report")
    Observable<SimpleModel> reportTopic(@Path("topicId") String topicId,
                                        @Field("reason") String reason,
                                        @Field("token") String token,
                                        @Field("uuid") String uuid);

    /**
     * 举报回复
     *
     * @param topicId
     * @param replyId
     * @param reason
     * @param token
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("api/topics/{topicId}/reply/{replyId}/report")
    Observable<SimpleModel> reportReply(@Path("topicId") String topicId,
                                        @Path("replyId") String replyId,
                                        @Field("reason") String reason,
                                        @Field("token") String token,
                                        @Field("uuid") String uuid);

    /**
     * 分类贴子数据
     *
     * @param category_id 分类Id
     * @param viewer      查看者Id
     * @param id          条目Id
     * @return
     */
    @GET("api/topics/category/{cat_id}/{id}")
    Observable<List<ReplyModel>> getCategoryTopics(@Path("cat_id") int category_id,
                                                   @Query("viewer") int viewer,
                                                   @Path("id") int id);

}
