/*
 * Declares Retrofit endpoints for account work: password, third-party and token login, logout,
 * profile edits, device and avatar upload, registration, phone validation, password reset and
 * profile lookup. Form-encoded POSTs send their arguments as body fields, while @Path and @Query
 * values go into the URL. Most calls carry the device uuid, and many also send the token. Each
 * method returns a cold RxJava 1 Observable, so a request is made only when it is subscribed, and
 * the Retrofit instance needs an RxJava 1 call adapter.
 */
package com.alsalor.misio.net.api;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.CodeMessageModel;
import com.alsalor.misio.model.GuestModel;
import com.alsalor.misio.model.LoginModel;
import com.alsalor.misio.model.SuccessModel;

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

public interface LoginApi {
    String URL_LOGIN = "api/user/login";
    /**
     * thirdpartylogin posts to this path, and its body carries the platform name with the external
     * uid and token.
     */
    String URL_LOGIN_THIRDPART = "api/user/thirdpartylogin";

    /**
     * Telephone and email are both declared, so one endpoint serves either login style. A null
     * String field is left out of the form, so the caller can pass null for the one not used.
     */
    @FormUrlEncoded
    @POST(URL_LOGIN)
    Observable<BaseMsg<LoginModel>> login(@Field("telephone") String telephone,
                                          @Field("email") String email,
                                          @Field("password") String password,
                                          @Field("login_mode") String loginMode,
                                          @Field("uuid") String uuid);


    /**
     * 三方登录
     *
     * @param uid
     * @param token
     * @param platform
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST(URL_LOGIN_THIRDPART)
    Observable<BaseMsg<LoginModel>> thirdpartylogin(@Field("uid") String uid,
                                                    @Field("token") String token,
                                                    @Field("platform") String platform,
                                                    @Field("uuid") String uuid);

    /**
     * tokenLogin
     *
     * @param token token登录
     * @param uuid  设备码
     */
    @FormUrlEncoded
    @POST("api/user/token_access")
    Observable<BaseMsg> tokenLogin(@Field("token") String token,
                                   @Field("uuid") String uuid);

    /**
     * 登出
     *
     * @param token
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/logout")
    Observable<BaseMsg> logout(@Field("token") String token,
                               @Field("uuid") String uuid);

    /**
     * 修改用户信息
     *
     * @param token     用户令牌
     * @param nickName  用户昵称
     * @param birthday  用户生日
     * @param city      用户住址
     * @param address   家庭地址
     * @param bloodType 血型
     * @param height    身高
     * @param weight    用户体重
     * @param uuid      设备码
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/update")
    Observable<BaseMsg> update(@Field("token") String token,
                               @Field("nickname") String nickName,
                               @Field("birthday") int birthday,
                               @Field("city") String city,
                               @Field("address") String address,
                               @Field("bloodtype") String bloodType,
                               @Field("height") Float height,
                               @Field("weight") Float weight,
                               @Field("signature") String signature,
                               @Field("uuid") String uuid);

    /**
     * This is a bodiless GET with no token or uuid, and it parses straight into GuestModel rather
     * than a BaseMsg wrapper. ServiceApi declares a separate form POST to
     * service/refreshTidyHeartBeat that sends the uuid.
     */
    @GET("api/service/refreshTidyHeartBeat")
    Observable<GuestModel> refreshTidyHeartBeat();

    /**
     * 修改用户信息
     *
     * @param token     用户令牌
     * @param nickName  用户昵称
     * @param birthday  用户生日
     * @param city      用户住址
     * @param address   家庭地址
     * @param bloodType 血型
     * @param height    身高
     * @param weight    用户体重
     * @param uuid      设备码
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/update/new")
    Observable<BaseMsg> updateNew(@Field("token") String token,
                                  @Field("nickname") String nickName,
                                  @Field("birthday") int birthday,
                                  @Field("city") String city,
                                  @Field("address") String address,
                                  @Field("bloodtype") String bloodType,
                                  @Field("height") Float height,
                                  @Field("weight") Float weight,
                                  @Field("signature") String signature,
                                  @Field("uuid") String uuid);

    /**
     * 硬件上传
     *
     * @param token       用户令牌
     * @param device_code 设备编码
     * @param uuid        设备码
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/uuid/create")
    Observable<BaseMsg> hardwareDataUpload(@Field("token") String token,
                                           @Field("device_code") String device_code,
                                           @Field("uuid") String uuid);

    /**
     * 带文件上传
     *
     * @param token
     * @param file
     * @param uuid
     * @return
     */
    @Multipart
    @POST("api/user/avatarUpload")
    Observable<BaseMsg> avatarUpload(@Part("token") RequestBody token,
                                     @Part MultipartBody.Part file,
                                     @Part("uuid") RequestBody uuid);

    /**
     * 用户注册
     *
     * @param telephone
     * @param password
     * @param code
     * @param uuid
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/register")
    Observable<CodeMessageModel> register(@Field("telephone") String telephone,
                                          @Field("password") String password,
                                          @Field("code") String code,
                                          @Field("uuid") String uuid);

    //验证手机号
    @GET("validate/{type}/{telephone}")
    Observable<CodeMessageModel> validate(@Path("type") String type,
                                          @Path("telephone") String telephone);

    //找回密码
    @FormUrlEncoded
    @POST("user/resetpwd")
    Observable<SuccessModel> resetpwd(@Field("telephone") String telephone,
                                      @Field("code") String code,
                                      @Field("password") String password,
                                      @Field("uuid") String uuid);

    /**
     * Email registration takes no verification code, unlike the phone register call. Its reply is
     * parsed as CodeMessageModel, as with register and validate.
     */
    @FormUrlEncoded
    @POST("api/user/register/email")
    Observable<CodeMessageModel> registerEmail(@Field("email") String email,
                                               @Field("password") String password,
                                               @Field("uuid") String uuid);


    /**
     * This sends only the email and uuid and gets a CodeMessageModel. The follow-up emailResetPwd
     * sends a code plus the new password and gets a SuccessModel.
     */
    @FormUrlEncoded
    @POST("api/user/password/email")
    Observable<CodeMessageModel> resetEmailToken(@Field("email") String email,
                                                 @Field("uuid") String uuid);

    //邮箱重置密码
    @FormUrlEncoded
    @POST("api/user/password/email_reset")
    Observable<SuccessModel> emailResetPwd(@Field("code") String code,
                                           @Field("password") String email,
                                           @Field("uuid") String uuid);

    /**
     * Both ids are primitive ints, so they are always sent: id goes in the path and viewer in the
     * query string. The raw BaseMsg type gives the payload no declared model type.
     */
    @GET("api/user/{id}/info")
    Observable<BaseMsg> getUserData(@Path("id") int id,
                                    @Query("viewer") int viewer);



}
