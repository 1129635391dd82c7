package com.alsalor.misio.net.api;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.HealthModel;
import com.alsalor.misio.model.RecordModel;
import com.alsalor.misio.model.SimpleModel;
import com.alsalor.misio.model.SuccessModel;
import com.alsalor.misio.model.v2.NV2HealthState;
import com.alsalor.misio.model.v2.NV2UsersHealthModel;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/*
 * 健康 接口
 * */

public interface HealthApi {
    /**
     * @param authToken token
     * @param uuid unique-id
     * @param tightness 紧度
     * @param duration 时长
     * @param platform 平台
     * @param temperature 温度
     * @param points 点数
     * @param kegel_train_time 训练时间
     * @param kegel_total_time 合计时间
     * @param kegel_status   状态
     * @param client_created_at 创建时间
     * @param hardware_version 硬件版本
     * @param firmware_ver   驱动版本
     * @param software_ver   软件版本
     * @return
     */
    @FormUrlEncoded
    @POST("api/health/create_health")
    Observable<BaseMsg<RecordModel>> healthCreate(
            @Field("token") String authToken,
            @Field("uuid") String uuid,
            @Field("tightness") String tightness,
            @Field("duration") String duration,
            @Field("temperature") String temperature,
            @Field("kegel_status") String kegel_status,
            @Field("kegel_train_time") String kegel_train_time,
            @Field("kegel_total_time") String kegel_total_time,
            @Field("firmware_ver") String firmware_ver,
            @Field("hardware_version") String hardware_version,
            @Field("software_ver") String software_ver,
            @Field("client_created_at") String client_created_at,
            @Field("points") String points,
            @Field("platform") String platform,
            @Field("monsterIdentifier") String monsterID,
            @Field("monsterManufacturer") String monsterManufacturer,
            @Field("monsterSerialNumber") String monsterSerialNumber,
            @Field("monsterHardwareVersion") String monsterHardVersion,
            @Field("monsterSoftwareVersion") String monsterSoftVersion,
            @Field("monsterPid") String monsterPid,
            @Field("monsterPubPlatform") String monsterPubPlatform,
            @Field("monsterPubVersion") String monsterPubVersion,
            @Field("monsterPubBuild") String monsterPubBuild,
            @Field("javascriptVersion") String javaScriptVersion,
            @Field("phoneManufacturer") String phoneManufacturer,
            @Field("phoneModel") String phoneModel,
            @Field("phoneSystemVersion") String phoneSystemVersion,
            @Field("phoneHardware") String phoneHardware
    );

    /**
     * @param authToken
     * @param time
     * @param timestamp
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("api/calendar/create")
    Observable<SuccessModel> calendarCreate(
            @Field("token") String authToken,
            @Field("record") String time,
            @Field("recorded_at") long timestamp,
            @Field("uuid") String uuid
    );

    /**日历接口**/
    @FormUrlEncoded
    @POST("api/calendar/showmore")
    Observable<BaseMsg<HealthModel>> calendarShowMore(
            @Field("token") String token,
            @Field("uuid") String uuid
    );

    /**Health List**/
    @FormUrlEncoded
    @POST("api/health/list")
    Observable<BaseMsg<List<RecordModel>>> getHealthSelfList(
            @Field("token") String token,
            @Field("uuid") String uuid);

    /**获取健康状态标识**/
    @FormUrlEncoded
    @POST("api/health/status")
    Observable<BaseMsg<NV2HealthState>> getHealthState(@Field("token") String token,
                                                       @Field("uuid") String uuid);

    /**使用者list**/
    @FormUrlEncoded
    @POST("api/health/activity")
    Observable<BaseMsg<List<NV2UsersHealthModel>>> getUsersHealthList(@Field("token") String token,
                                                                      @Field("uuid") String uuid,
                                                                      @Query("page")int page,
                                                                      @Query("start_id")int start_id);

    //health_trace create
    @FormUrlEncoded
    @POST("api/health/create_health_trace")
    Observable<SimpleModel> healthCreateTrace(
            @Field("token") String authToken,
            @Field("uuid") String uuid,
            @Field("tightness") String tightness,
            @Field("temperature") String temperature,
            @Field("hardware_version") String hardware_version,
            @Field("monsterIdentifier") String monsterIdentifier,
            @Field("monsterManufacturer") String monsterManufacturer,
            @Field("monsterSerialNumber") String monsterSerialNumber,
            @Field("monsterHardwareVersion") String monsterHardwareVersion,
            @Field("monsterSoftwareVersion") String monsterSoftwareVersion,
            @Field("monsterPid") String monsterPid,
            @Field("monsterPubPlatform") String monsterPlatform,
            @Field("monsterPubVersion") String monsterPubVersion,
            @Field("monsterPubBuild") String monsterPubBuild,
            @Field("javascriptVersion") String javascriptVersion,
            @Field("phoneManufacturer") String phoneManufacturer,
            @Field("phoneModel") String phoneModel,
            @Field("phoneSystemVersion") String phoneSystemVersion,
            @Field("phoneHardware") String phoneHardware,
            @Field("health_id") String healthID
    );


}//end of interface
