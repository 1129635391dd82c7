/*
 * Declares the user-account HTTP endpoints as a Retrofit interface, covering profile reads and
 * updates, follows and blocks, avatar, album and voice-signature uploads, recorded sounds, topics,
 * replies and search. Each method returns an RxJava Observable, so no request is sent until
 * something subscribes. Most write calls identify the caller with token and uuid in the body,
 * while reads pass the viewing user as a viewer query. Paths starting with a slash resolve from
 * the host root, and the others resolve from the base URL's path. The getUserData overloads differ
 * only by parameter types, and each V2 method uses the same path and response type as its plain
 * twin.
 */
package com.alsalor.misio.net.api;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.CollectTopicListModel;
import com.alsalor.misio.community.model.FansModel;
import com.alsalor.misio.community.model.FollowingModel;
import com.alsalor.misio.community.model.SelfReplyItem;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.model.AvatarUploadModel;
import com.alsalor.misio.model.MonsterListModel;
import com.alsalor.misio.model.SuccessModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.model.v2.NV2AlbumCreateModel;
import com.alsalor.misio.model.v2.NV2SearchUserModel;
import com.alsalor.misio.model.v2.NV2VoiceSignatureModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 用户API
 *
 */

public interface UserApi {

    @FormUrlEncoded
    @POST("api/user/update")
    Observable<SuccessModel> updateUser(@Field("nickname") String nickname,
                                        @Field("birthday") String birthday,
                                        @Field("contact_type") String contactType,
                                        @Field("contact_id") String contactId,
                                        @Field("signature") String signature,
                                        @Field("sexuality") String sexuality,
                                        @Field("address_code") String AddressCode,
                                        @Field("token") String token,
                                        @Field("uuid") String uuid);

    /**
     * In this multipart upload, Retrofit sends the unnamed avatar part as is, so the caller must
     * build it with its own form name and file name. Token and uuid must be wrapped in RequestBody
     * to become the named parts. The reply is an AvatarUploadModel inside BaseMsg.
     */
    @Multipart
    @POST("api/user/avatarUpload")
    Observable<BaseMsg<AvatarUploadModel>> avatarUpload(@Part MultipartBody.Part avatar,
                                                        @Part("token") RequestBody token,
                                                        @Part("uuid") RequestBody uuid);

    /**
     * Posts the int id as black_user_id, written as decimal text, together with token and uuid.
     * The raw BaseMsg result carries no typed payload.
     */
    @FormUrlEncoded
    @POST("api/user/black")
    Observable<BaseMsg> addBlack(@Field("token") String token,
                                 @Field("black_user_id") int UserId,
                                 @Field("uuid") String uuid);

    /**
     * Sends the same three fields as addBlack, but to cancel_black instead of black, so the two
     * must stay in step if a form key changes.
     */
    @FormUrlEncoded
    @POST("api/user/cancel_black")
    Observable<BaseMsg> remoteBlack(@Field("token") String token,
                                    @Field("black_user_id") int UserId,
                                    @Field("uuid") String uuid);

    /**
     * Retrofit URL-encodes the id into the path and adds page and viewer as query parameters;
     * viewer comes from the argument named type. For example, following("42", 2, 7) requests
     * api/user/42/following?page=2&viewer=7.
     */
    @GET("api/user/{id}/following")
    Observable<BaseMsg<FollowingModel>> following(@Path ("id") String id,
                                                  @Query("page") int page,
                                                  @Query("viewer") int type);

    /**
     * Same request shape as following, but on the follower path and parsed into FansModel. Keep
     * both in step when changing paging or viewer handling.
     */
    @GET("api/user/{id}/follower")
    Observable<BaseMsg<FansModel>> follower(@Path ("id") String id,
                                            @Query("page") int page,
                                            @Query("viewer") int type);

    /**
     * 获取用户基本信息
     * @return
     */
    @GET("api/user/{id}/info")
    Observable<BaseMsg<UserNameModel>> getUserData(@Path ("id") int id,
                                                   @Query("viewer")int type);
    /**
     * 获取用户v2基本信息
     * @return
     */
    @GET("api/user/{id}/info")
    Observable<BaseMsg<UserNameModel>> getUserDataV2(@Path ("id") int id,
                                                     @Query("viewer")int type);

    /**
     * 获取自己基本信息
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/info")
    Observable<BaseMsg<UserNameModel>> getUserData(@Field("token") String token,
                                                   @Field("uuid") String uuid);

    /**
     * 获取用户v2基本信息
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/info")
    Observable<BaseMsg<UserNameModel>> getUserDataV2(@Field("token") String token,
                                                   @Field("uuid") String uuid);

    /**
     * The target id goes into the URL path, while token and uuid go in the form body; unfollow
     * below splits its arguments the same way.
     */
    @FormUrlEncoded
    @POST("api/user/follow/{id}")
    Observable<BaseMsg> follow(@Path ("id")String id,
                               @Field("token") String token,
                               @Field("uuid") String uuid);

    /**
     * Counterpart of follow on the unfollow path; the response is an untyped BaseMsg.
     */
    @FormUrlEncoded
    @POST("api/user/unfollow/{id}")
    Observable<BaseMsg> unfollow(@Path ("id")String id,
                                 @Field("token") String token,
                                 @Field("uuid") String uuid);

    /**
     * Unlike follow, the target user is sent as an int form field named receiver rather than a
     * path segment. It also comes after token and uuid in the argument list.
     */
    @FormUrlEncoded
    @POST("api/user/greet")
    Observable<BaseMsg> greetUser(@Field("token") String token,
                                  @Field("uuid") String uuid,
                                  @Field("receiver") int receiver);


    /**
     * 创建环信IM账号
     */
    @FormUrlEncoded
    @POST("api/user/huanxin/register")
    Observable<BaseMsg> createAccountIM(@Field("token") String token);

    /**
     * The payload is a bare List of TopicListModel inside BaseMsg. collectionTopics below returns
     * a CollectTopicListModel object instead of a list, so callers must handle the two results
     * differently.
     */
    @GET("api/user/{uid}/topics")
    Observable<BaseMsg<List<TopicListModel>>>getTopics(@Path("uid") int uid,
                                                       @Query("page") int page,
                                                       @Query("viewer")int type);
    /**
     * Queries collected topics with the same uid, page and viewer arguments as getTopics, under
     * the user's collection/topic path.
     */
    @GET("api/user/{uid}/collection/topic")
    Observable<BaseMsg<CollectTopicListModel>>collectionTopics(@Path("uid") int uid,
                                                               @Query("page") int page,
                                                               @Query("viewer")int type);


    /**
     * Posts five string form fields (monster, monster_id, product_id, token and uuid). The reply
     * is parsed as the same MonsterListModel type that getUserAdoptMonsters returns.
     */
    @FormUrlEncoded
    @POST("api/user/medal/monster/new")
    Observable<BaseMsg<MonsterListModel>> monsterNew(@Field("monster") String monster,
                                                     @Field("monster_id") String monster_id,
                                                     @Field("product_id") String product_id,
                                                     @Field("token") String token,
                                                     @Field("uuid") String uuid);

    /**
     * 我的已领养的宠物数据列表
     */
    @GET("api/user/{uid}/medal/monster/list")
    Observable<BaseMsg<MonsterListModel>> getUserAdoptMonsters(@Path ("uid") int uid,
                                                               @Query("viewer") int type);
    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("api/topics/{topic_id}/reply/{reply_id}/delete")
    Observable<BaseMsg> delReply(@Path ("topic_id") String topic_id,
                                 @Path ("reply_id") String reply_id,
                                 @Field("token") String token,
                                 @Field("uuid") String uuid);


    /**
     * 用户的评论列表
     */
    @GET("api/user/{id}/reply")
    Observable<BaseMsg<List<SelfReplyItem>>> getUserReplys(@Path("id") int id,
                                                                    @Query("page") int page,
                                                                    @Query("viewer") int type);

    /**
     * 通过硬件获取用户资料
     */
    @GET("api/user/monster/{hardware_name}/info")
    Observable<BaseMsg<UserNameModel>> getUserData(@Path("hardware_name") String hardwareName,
                                                   @Query("viewer")int type);
    /**
     * 删除声音
     */
    @FormUrlEncoded
    @POST("api/record/delete/{id}")
    Observable<BaseMsg> delWave(@Path("id") String id,
                                @Field("token") String token,
                                @Field("uuid") String uuid);

    /**
     * 收藏声音
     */
    @FormUrlEncoded
    @POST("api/record/{id}/collect")
    Observable<BaseMsg> collectWave(@Path("id") String id,
                                @Field("attention") String manualname,
                                @Field("token") String token,
                                @Field("uuid") String uuid);

    /**
     * 取消收藏声音
     */
    @FormUrlEncoded
    @POST("api/record/{id}/uncollect")
    Observable<BaseMsg> uncollectWave(@Path("id") String id,
                                      @Field("attention") String manualname,
                                      @Field("token") String token,
                                      @Field("uuid") String uuid);

    /**
     * 修改声音
     */
    @FormUrlEncoded
    @POST("api/record/update/{id}")
    Observable<BaseMsg>upDataWave(@Path("id") String id,
                                  @Field("name") String name,
                                  @Field("visible") String visible,
                                  @Field("token") String token,
                                  @Field("uuid") String uuid);
    /**
     * 创建个人相册
     * @param imageFile
     * @param token
     * @param uuid
     * @return
     */
    @Multipart
    @POST("api/user/album/create")
    Observable<BaseMsg<NV2AlbumCreateModel>> albumCreate(@Part MultipartBody.Part imageFile,
                                                         @Part("token") RequestBody token,
                                                         @Part("uuid") RequestBody uuid);

    /**
     * 更新个人相册
     * @param imageFile
     * @param id
     * @param token
     * @param uuid
     * @return
     */
    @Multipart
    @POST("api/user/album/{index}/update")
    Observable<BaseMsg<NV2AlbumCreateModel>> albumUpdate(@Part MultipartBody.Part imageFile,
                                                          @Path("index") int id,
                                                          @Part("token") RequestBody token,
                                                          @Part("uuid") RequestBody uuid);

    /**
     * 删除个人相册
     * @param id
     * @param token
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/album/{index}/delete")
    Observable<BaseMsg> albumDel(@Path("index") int id,
                                 @Field("token") String token,
                                 @Field("uuid") String uuid);

    /**
     * 相册排序
     * @param url
     * @param token
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/album/order/create")
    Observable<BaseMsg> albumReOrder(@Field("albums") String url,
                                     @Field("token") String token,
                                     @Field("uuid") String uuid);

    /**
     * 创建语音签名
     * @param soundFile
     * @param duration
     * @param token
     * @param uuid
     * @return
     */
    @Multipart
    @POST("api/user/signature_sound")
    Observable<BaseMsg<NV2VoiceSignatureModel>> soundSignatureUpdate(@Part MultipartBody.Part soundFile,
                                                                     @Part("duration") RequestBody duration,
                                                                     @Part("token") RequestBody token,
                                                                     @Part("uuid") RequestBody uuid);

    /**
     * 删除语音签名
     * @param token
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/signature_sound/delete")
    Observable<BaseMsg> delSoundSignature(@Field("token") String token,
                                          @Field("uuid") String uuid);

    /**
     * 搜索用户
     * @param keyword
     * @param page
     * @return
     */
    @GET("api/user/search")
    Observable<BaseMsg<NV2SearchUserModel>> searchUsers(@Query("kw")String keyword,
                                                        @Query("page")int page,
                                                        @Query("viewer") int viewer);

    /**
     * 获取自己或他人的最近话题或声音列表
     * @param id
     * @return
     */
    @GET("/api/user/{uid}/trends")
    Observable<BaseMsg<List<UserNameModel.RecentContentBean>>> listRecentContent(@Path("uid") int id,
                                                                                 @Query("viewer") int viewer,
                                                                                 @Query("timestamp")long timestamp);
}
