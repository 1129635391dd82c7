/*
 * Declares Retrofit endpoints for app-wide service data: version checks, launch image, monster
 * config and themes, IM config, brand products, firmware list and a heartbeat. Only the heartbeat
 * sends a value; every other call is a parameterless GET.
 */
package com.alsalor.misio.net.api;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.im.model.IMComfigModel;
import com.alsalor.misio.model.LaunchAdImageModel;
import com.alsalor.misio.model.MonsterConfigModel;
import com.alsalor.misio.model.MonsterShoppingImage;
import com.alsalor.misio.model.NFirmwareModel;
import com.alsalor.misio.model.VersionModel;
import com.alsalor.misio.model.v2.NV2HeartBeat;
import com.alsalor.misio.model.v2.NV2ThemeInfo;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface ServiceApi {
    /**
     * getServiceVersion and getServiceVersionSync share this path. The latter returns a Call with
     * the raw body for a synchronous execute().
     */
    String URL_SERVICE_VERSION = "service/version";
    String URL_SERVICE_FAQ = "service/faq";
    String URL_SERVICE_CONTAC = "service/contact";
    String URL_SERVICE_CUSTOMER = "service/customer";

    /**
     * 获取当前应用版本信息
     *
     * @return
     */

    @GET(URL_SERVICE_VERSION)
    Observable<BaseMsg<VersionModel>> getServiceVersion();

    /**
     * 获取当前应用版本信息->同步方法
     *
     * @return
     */
    @GET(URL_SERVICE_VERSION)
    Call<ResponseBody> getServiceVersionSync();

    @GET("service/launch_image")
    Observable<BaseMsg<LaunchAdImageModel>> getLaunchImage();

    @GET("service/monster/config")
    Observable<BaseMsg<List<MonsterConfigModel>>> getMonsterCofig();

    /**
     * The leading slash resolves this path against the host root, so any path segment in the base
     * URL is dropped. The same applies to /brand/products below.
     */
    @GET("/service/im_config")
    Observable<BaseMsg<IMComfigModel>> getImConfig();

    @GET("/brand/products")
    Observable<BaseMsg<MonsterShoppingImage>> monsterShopping();

    @GET("service/firmware/list")
    Observable<BaseMsg<List<NFirmwareModel>>> getFirmwareList();

    @FormUrlEncoded
    @POST("service/refreshTidyHeartBeat")
    Observable<BaseMsg<NV2HeartBeat>> getRefreshHeartBeat(@Field("uuid") String uuid);



    @GET("service/monster_theme")
    Observable<BaseMsg<List<NV2ThemeInfo>>> getUIThemes();


}
