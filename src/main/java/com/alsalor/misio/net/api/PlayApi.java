package com.alsalor.misio.net.api;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.CollectWaveListModel;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.model.ActiveModel;
import com.alsalor.misio.model.RecordPathModel;
import com.alsalor.misio.model.RemoteControlModel;
import com.alsalor.misio.model.ReplayModel;
import com.alsalor.misio.model.SuccessModel;
import com.alsalor.misio.model.v2.NV2ActiveModel;
import com.alsalor.misio.model.v2.NV2BeatPlayUser;
import com.alsalor.misio.model.v2.NV2UploadPlayDataRsp;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface PlayApi {
    /**
     * 获取游戏记录路径
     *
     * @param game_id 游戏Id
     * @param token   用户令牌
     * @param uuid    用户设备码
     * @return
     */
    @FormUrlEncoded
    @POST("api/record/{id}")
    Observable<BaseMsg<RecordPathModel>> getWaveLocationBeans(@Path("id") String game_id,
                                                              @Field("token") String token,
                                                              @Field("record_version") String record_version,
                                                              @Field("uuid") String uuid);

    /**
     * 获取用户精华集 - 某一人
     *
     * @param uid
     * @param viewer
     * @param page
     * @return
     */
    @GET("api/user/{uid}/collection/record")
    Observable<BaseMsg<CollectWaveListModel>> getUserCollectionWaveBeans(@Path("uid") int uid,
                                                                         @Query("viewer") int viewer,
                                                                         @Query("page") int page);

    /**
     * 获取精华集或自己的历史数据
     *
     * @param uid      UID
     * @param viewer   查看人
     * @param page     页数
     * @param record   是否已经发布  已经发布  请传入 1，未发布  请传入 0
     * @param recordId 版本号
     * @return
     */
    @GET("api/user/{uid}/records")
    Observable<BaseMsg<SeftWaveModel>> getUserWaveBeans(@Path("uid") int uid,
                                                        @Query("viewer") int viewer,
                                                        @Query("page") int page,
                                                        @Query("record") int record,
                                                        @Query("record_version") String recordId);

    /**
     * 获取最新游戏内容
     *
     * @param uid      UID
     * @param recordId 记录Id
     * @param viewer   查看人ID
     * @param version  版本号
     * @return
     */
    @GET("api/user/{uid}/records")
    Observable<BaseMsg<SeftWaveModel>> getUserWaveBeans2(@Path("uid") int uid,
                                                         @Query("record_id") int recordId,
                                                         @Query("viewer") int viewer,
                                                         @Query("record_version") String version);



    /**
     * 活跃游戏列表
     *
     * @param page       页数
     * @param viewer     查看人Id
     * @param updateTime 更新时间
     * @return
     */
    @GET("api/record/active_list")
    Observable<BaseMsg<NV2ActiveModel>> getNActiveWaveBeans(@Query("page") int page,
                                                            @Query("viewer") int viewer,
                                                            @Query("updatetime") long updateTime);

    /**
     * 发布游戏  请求 可以发布的 游戏 ID
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("api/record/publish_avaliable")
    Observable<BaseMsg<List<Integer>>> getReleaseWaveBeans(@Field("token") String token);

    /**
     * 根据游戏ID查询游戏详情
     *
     * @param id
     * @return
     */
    @GET("api/record/info/{id}")
    Observable<BaseMsg<ActiveModel.RecordBean>> getAppointWaveBean(@Path("id") int id,
                                                                   @Query("viewer") int viewer);

    /**
     * 获取历史数据
     *
     * @param uid
     * @return
     */
    @GET("api/record/history/{uid}")
    Observable<BaseMsg<ReplayModel>> getHistoryWaveBeans(@Path("uid") int uid,
                                                         @Query("page") int page);



    /**
     * 上传游戏数据
     *
     * @param bodyMap BODY 数据
     * @param parts   文件
     * @return
     */
    @Multipart
    @POST("api/record/newgame")
    Observable<BaseMsg<NV2UploadPlayDataRsp>> upLoadPlay(@PartMap Map<String, RequestBody> bodyMap,
                                                         @Part MultipartBody.Part parts);


    /**
     * 正在播放用户
     *
     * @param viewer 查看人
     * @return
     */
    @GET("api/record/current_play_list")
    Observable<BaseMsg<NV2BeatPlayUser>> getBeatPlayUser(@Query("viewer") int viewer);


    /**
     * 喜欢
     *
     * @param record_version 游戏Id
     * @param uuid           用户设备码
     * @param token          用户令牌
     * @param favour         是否喜欢
     * @param playedTime     已播放时长
     * @return
     */
    @FormUrlEncoded
    @POST("api/record/play/{id}")
    Observable<SuccessModel> favourPlayRecord(@Path("id") int record_version,
                                              @Field("uuid") String uuid,
                                              @Field("token") String token,
                                              @Field("favour") int favour,
                                              @Field("played_time") int playedTime);


    /**
     * 收藏playId
     *
     * @param playId
     * @param token
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("api/record/{id}/collect")
    Observable<SuccessModel> doCollectWave(@Path("id") int playId,
                                           @Field("token") String token,
                                           @Field("uuid") String uuid);


    /**
     * 取消收藏  playId
     *
     * @param playId
     * @param token
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("api/record/{id}/uncollect")
    Observable<SuccessModel> doUnCollectWave(@Path("id") int playId,
                                             @Field("token") String token,
                                             @Field("uuid") String uuid);

    //创建房间
    @FormUrlEncoded
    @POST("api/chat/channel/create")
    Observable<BaseMsg<RemoteControlModel>> createChannel(@Field("token") String token,
                                                          @Field("client") String client);
}
