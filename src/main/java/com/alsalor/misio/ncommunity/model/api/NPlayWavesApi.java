/*
 * Declares Retrofit endpoints for records: one record's info, its playback location, the active
 * list, and a user's own, historical and collected records. Record ids go in the path as Strings
 * and user ids as ints, and list calls page with a page query. Only getWaveLocationBeans is a
 * form-encoded POST, sending the token and record_version as form fields.
 */
package com.alsalor.misio.ncommunity.model.api;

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

/**
 * 播浪api
 */

public interface NPlayWavesApi {

    /**
     * GET with the record id in the path and viewer as a query; the payload is the RecordBean
     * nested in ActiveModel, the model that getActiveWaveBeans returns whole.
     */
    @GET("api/plus/record/info/{id}")
    Observable<BaseMsg<ActiveModel.RecordBean>> getAppointWaveBean(@Path("id") String id, @Query("viewer") int viewer);

    /**
     * 获取播浪地址
     */
    @FormUrlEncoded
    @POST("api/plus/record/{id}")
    Observable<BaseMsg<RecordPathModel>> getWaveLocationBeans(@Path("id") String id, @Field("token") String token, @Field("record_version") String record_version);

    /**
     * 首页活动列表
     */
    @GET("api/plus/record/active_record_list")
    Observable<BaseMsg<ActiveModel>> getActiveWaveBeans(@Query("include_id") int recordId, @Query("viewer") int viewer);

    /**
     * 获取用户播浪
     */
    @GET("api/plus/record/user/{uid}/index")
    Observable<BaseMsg<SeftWaveModel>> getUserWaveBeans(@Path("uid") int uid, @Query("record_id") int recordId, @Query("viewer") int viewer, @Query("page") int page);

    /**
     * 获取历史主播浪
     */
    @GET("api/plus/record/history/{uid}")
    Observable<BaseMsg<ReplayModel>> getHistoryWaveBeans(@Path("uid") int uid, @Query("page") int page);


    /**
     * 获取用户收藏的播浪
     */
    @GET("api/plus/user/{uid}/collection/record")
    Observable<BaseMsg<CollectWaveListModel>> getUserCollectionWaveBeans(@Path("uid") int uid, @Query("viewer") int viewer, @Query("page") int page);

}
