/*
 * Declares Retrofit endpoints for reminder settings: one reads the current SettingModel and seven
 * post to a single update path. Each update sends the token and uuid plus only the fields it
 * names. These are the period and push reminders together, the three motion fields, or a single
 * switch for greetings, follows, play or forum interaction, or private messages. Every call is a
 * form-encoded POST that returns a SettingModel inside a BaseMsg through a cold RxJava 1
 * Observable.
 */
package com.alsalor.misio.net.api;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.SettingModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface SettingInfoApi {
    /**
     * 提醒设置-信息
     *
     * @param token
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/setting/info")
    Observable<BaseMsg<SettingModel>> settingInfo(@Field("token") String token,
                                                  @Field("uuid") String uuid);

    /**
     * 提醒设置-信息更新1
     *
     * @param token
     * @param uuid
     * @param period_remind 经期提醒
     * @param push_remind   推送提醒
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/setting/update")
    Observable<BaseMsg<SettingModel>> settingUpDate1(@Field("token") String token,
                                                     @Field("uuid") String uuid,
                                                     @Field("period_remind") int period_remind,
                                                     @Field("push_remind") int push_remind);

    /**
     * 运动提醒
     *
     * @param token
     * @param uuid
     * @param motion_remind
     * @param motion_remind_rate
     * @param motion_remind_time
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/setting/update")
    Observable<BaseMsg<SettingModel>> settingUpDate2(@Field("token") String token,
                                                     @Field("uuid") String uuid,
                                                     @Field("motion_remind") int motion_remind,
                                                     @Field("motion_remind_rate") int motion_remind_rate,
                                                     @Field("motion_remind_time") String motion_remind_time);

    /**
     * 问候提醒
     *
     * @param token
     * @param uuid  用户代码
     * @param i     开关
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/setting/update")
    Observable<BaseMsg<SettingModel>> settingUpdateGreet(@Field("token") String token,
                                                         @Field("uuid") String uuid,
                                                         @Field("greet_remind") int i);

    /**
     * 关注
     *
     * @param token
     * @param uuid
     * @param i
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/setting/update")
    Observable<BaseMsg<SettingModel>> settingUpdateFollowRemind(@Field("token") String token,
                                                                @Field("uuid") String uuid,
                                                                @Field("follow_remind") int i);

    /**
     * 吵吵-互动
     *
     * @param token
     * @param uuid
     * @param i
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/setting/update")
    Observable<BaseMsg<SettingModel>> settingUpdatePlayInteract(@Field("token") String token,
                                                                @Field("uuid") String uuid,
                                                                @Field("play_interact_remind") int i);

    /**
     * 广场-互动
     *
     * @param token
     * @param uuid
     * @param i
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/setting/update")
    Observable<BaseMsg<SettingModel>> settingUpdateForumInteract(@Field("token") String token,
                                                                 @Field("uuid") String uuid,
                                                                 @Field("forum_interact_remind") int i);

    /**
     * 私信开关
     *
     * @param token
     * @param uuid
     * @param i
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/setting/update")
    Observable<BaseMsg<SettingModel>> settingUpdateIm(@Field("token") String token,
                                                      @Field("uuid") String uuid,
                                                      @Field("im_remind") int i);

}
