package com.alsalor.misio.community.retrofit;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.CollectWaveListModel;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.model.ActiveModel;
import com.alsalor.misio.model.RecordPathModel;
import com.alsalor.misio.model.ReplayModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

// Description：S_播放相关Api
public interface NPlayWavesApi {

    /**
     * get 推荐的节目列表
     *
     * @param include_id 包含推荐的节目id
     * @param viewer     用户id
     */
    @GET("api/plus/record/active_record_list")
    Observable<BaseMsg<ActiveModel>> getActiveWaveBeans(@Query("include_id") int include_id, @Query("viewer") int viewer);


    /**
     * get 通过id获取指定节目
     *
     * @param id     指定id
     * @param viewer 用户id
     */
    @GET("api/plus/record/info/{id}")
    Observable<BaseMsg<ActiveModel.RecordBean>> getAppointWaveBean(@Path("id") String id, @Query("viewer") int viewer);

    /**
     * get 历史记录列表
     *
     * @param uid  uid 用户的id
     * @param page page 第几页
     */
    @GET("api/plus/record/history/{uid}")
    Observable<BaseMsg<ReplayModel>> getHistoryWaveBeans(@Path("uid") int uid, @Query("page") int page);

    /**
     * get 收藏 的节目列表
     *
     * @param uid 用户uid
     */
    @GET("api/plus/user/{uid}/collection/record")
    Observable<BaseMsg<CollectWaveListModel>> getUserCollectionWaveBeans(@Path("uid") int uid, @Query("viewer") int viewer, @Query("page") int page);


    /**
     * get 指定用户的节目
     *
     * @param followed_uid user_id，用来获取该用户的节目一览
     * @param start_id     定位录音id
     * @param viewer       用户id，当前浏览者
     */
    @GET("api/plus/record/user/{uid}/index")
    Observable<BaseMsg<SeftWaveModel>> getUserWaveBeans(@Path("uid") int followed_uid, @Query("record_id") int start_id, @Query("viewer") int viewer, @Query("page") int page);

    /**
     * post 获取这个节目片段
     *
     * @param id             record id	播放录音所需的id
     * @param token          access token	验证用户身份
     * @param record_version 当前录音的版本
     */
    @FormUrlEncoded
    @POST("api/plus/record/{id}")
    Observable<BaseMsg<RecordPathModel>> getWaveLocationBeans(@Path("id") String id, @Field("token") String token, @Field("record_version") String record_version);

}
