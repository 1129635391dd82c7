/*
 * Gathers assorted backend calls: an article list, matching pools and sign-ups for activities,
 * activity listings, skins, content reports, image upload, a device-info upload, topic pages, and
 * reply or comment fetches by URL. Reads pass the viewer as a query, and writes are form or
 * multipart POSTs that carry token and uuid. Results are wrapped in BaseMsg, except that
 * getArticles and uploadImage return their models directly. getReply and getComment take an @Url,
 * so an absolute URL replaces BASE_URL entirely, while a relative one is resolved against it.
 * RetrofitHelper.getCommonApi builds this on the timed client with the Gson converter and RxJava
 * adapter.
 */
package com.alsalor.misio.net.api;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.CommentModel;
import com.alsalor.misio.community.model.ImageUpload;
import com.alsalor.misio.community.model.ReplyModel;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.model.ArticleListModel;
import com.alsalor.misio.model.v2.AvatarCloud;
import com.alsalor.misio.model.v2.NV2ComActivities;
import com.alsalor.misio.model.v2.NV2MatchingInfo;
import com.alsalor.misio.model.v2.NV2SkinItem;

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
import retrofit2.http.Url;

import rx.Observable;

/*
 * 公共类
 * */
public interface CommonApi {

    //用户举报 类型
    String TYPE_REPORT_USER = "user";
    /**
     * One of the three report type strings; report takes its content type as a plain String, so
     * nothing forces callers to use these values.
     */
    String TYPE_REPORT_TOPIC = "topic";
    /**
     * Interface fields are implicitly public static final, so these three are compile-time
     * constants that callers can switch on.
     */
    String TYPE_REPORT_REPLY = "reply";

    /**
     * The only fixed path here without the api/ prefix; Retrofit resolves it against BASE_URL, and
     * the body is parsed straight into ArticleListModel rather than a BaseMsg envelope.
     */
    @GET("articles/list")
    Observable<ArticleListModel> getArticles();

    /**
     * 获取共振匹配的用户图像
     */
    @GET("api/matching/user_pool")
    Observable<BaseMsg<List<AvatarCloud>>> loadMatchAvatarCloud(@Query("viewer") int viewer);

    /**
     * 加载某个活动举办期间所有共振信息
     */
    @GET("api/matching/{id}")
    Observable<BaseMsg<NV2MatchingInfo>> matchInfo(@Path("id") int activityId, @Query("viewer") int viewer);

    /**
     * Form POST that signs up for the matching of one activity; the raw BaseMsg reply carries no
     * typed payload.
     */
    @FormUrlEncoded
    @POST("api/matching/handsup")
    Observable<BaseMsg> matchHandsUp(@Field("activity_id") int activityId, @Field("token") String token, @Field("uuid") String uuid);

    /**
     * Sends the same three fields as matchHandsUp, and only the path differs, so the server tells
     * a reservation from a hands-up by path alone.
     */
    @FormUrlEncoded
    @POST("api/matching/reservation")
    Observable<BaseMsg> matchReservation(@Field("activity_id") int activityId, @Field("token") String token, @Field("uuid") String uuid);

    //加载活动信息
    @GET("api/activities/index/{version}")
    Observable<BaseMsg<List<NV2ComActivities>>> loadComActivities(@Path("version") int version, @Query("viewer") int viewer);

    /**
     * 获取影音APP的皮肤
     */
    @FormUrlEncoded
    @POST("api/user/skin/list")
    Observable<BaseMsg<List<NV2SkinItem>>> getSkinsList(@Field("token") String token);

    /**
     * 获取影音APP的单个皮肤
     */
    @FormUrlEncoded
    @POST("api/user/skin/create")
    Observable<BaseMsg> getSkin(@Field("token") String token,
                                       @Field("uuid") String uuid,
                                       @Field("skin_id") int skinId);

    /**
     * 举报内容
     * @param authToken
     * @param deviceUuid
     * @param reason
     * @param contentId
     * @param contentType
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/report")
    Observable<BaseMsg> report(@Field("token") String authToken,
                               @Field("uuid") String deviceUuid,
                               @Field("reason") String reason,
                               @Field("content_id") int contentId,
                               @Field("content_type") String contentType);


    /**
     * 社区发帖功能 上传图片
     * @param authToken
     * @param deviceUuid
     * @return
     */
    @Multipart
    @POST("api/image/create")
    Observable<ImageUpload> uploadImage(@Part MultipartBody.Part file,
                                        @Part("token") RequestBody authToken,
                                        @Part("uuid") RequestBody deviceUuid);

    /**
     * 上存设备信息的mapping
     */
    @FormUrlEncoded
    @POST("api/info/device_mapping")
    Observable<BaseMsg> uploadDeviceMapping(@Field("token") String authToken,
                                                   @Field("mac") String mac,
                                                   @Field("serialNumber") String sn,
                                                   @Field("hardwareVersion") String hardwareVersion,
                                                   @Field("softwareVersion") String softwareVersion,
                                                   @Field("power_on_times") String power_on_times,
                                                   @Field("offline_use_times") String offline_use_times);


    /***社区板块 获取帖子列表列表***/
    @GET("api/topics")
    Observable<BaseMsg<List<TopicListModel>>> communityTopicPage(@Query("page") int page,
                                                                 @Query("start") int start,
                                                                 @Query("viewer") String viewer);


    /**获取回复**/
    @GET
    Observable<BaseMsg<ReplyModel>> getReply(@Url String fulluri,
                                             @Query("viewer") int viewer);

    /**获取评论**/
    @GET
    Observable<BaseMsg<List<CommentModel>>> getComment(@Url String fulluri,
                                                         @Query("viewer") int viewer);
}
