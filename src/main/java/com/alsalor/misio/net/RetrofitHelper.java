/*
 * Builds and caches the Retrofit service proxies the app reaches its backend through. Each getter
 * creates its proxy on first use and keeps it in a static field, so later calls return the same
 * object. All proxies but HuanXinApi use the timed client on BASE_URL, with 30-second timeouts and
 * device, logging, login-redirect and encryption interceptors. All of them except DirectApi also
 * get the Gson converter set up in the static block and the RxJava call adapter. getAppArea feeds
 * the area header, and isLoginUrl classifies a URL by path fragments.
 */
package com.alsalor.misio.net;

import android.text.TextUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.GsonBuilder;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.model.v2.NV2ComActivities;
import com.alsalor.misio.net.api.CommentApi;
import com.alsalor.misio.net.api.CommonApi;
import com.alsalor.misio.net.api.CommunityApi;
import com.alsalor.misio.net.api.DirectApi;
import com.alsalor.misio.net.api.FeaturedApi;
import com.alsalor.misio.net.api.HealthApi;
import com.alsalor.misio.net.api.HuanXinApi;
import com.alsalor.misio.net.api.LoginApi;
import com.alsalor.misio.net.api.NotificationApi;
import com.alsalor.misio.net.api.PlayApi;
import com.alsalor.misio.net.api.PlazaApi;
import com.alsalor.misio.net.api.ReplyApi;
import com.alsalor.misio.net.api.ServiceApi;
import com.alsalor.misio.net.api.SettingInfoApi;
import com.alsalor.misio.net.api.UserApi;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/*
 * 网络请求 retrofit 工具类
 */
public class RetrofitHelper {

    /**
     * Log tag that isCipherRequestUrl passes to AppLogger.
     */
    public static final String TAG = "NRetrofitHelper";

    //成功返回码
    public static final String SUCCESS_CODE = "200";
    /**
     * Numeric twin of SUCCESS_CODE, for callers that compare the status code as an int rather than
     * a string.
     */
    public static final int SUCCESS_CODE_INT = 200;

    /**
     * createTimedClient applies this separately to connect, write and read, and no overall call
     * timeout is set, so a call is not capped at 30 seconds in total.
     */
    public static final int TIMEOUT_SECONDS = 30;

    /**
     * The backend every API but HuanXinApi talks to; kept in this one place. The setting (system
     * property) misio.api.url points it at another backend, such as the tests' stand-in.
     */
    public static final String BASE_URL = System.getProperty("misio.api.url", "https://www.vendor-api.example/");
    /**
     * Shared by both Retrofit builders so service methods can return rx Observable; DirectApi is
     * built without it and can therefore only return Call.
     */
    private static CallAdapter.Factory callAdapterFactory = RxJavaCallAdapterFactory.create();
    /**
     * Assigned in the static block below, which runs during class initialization, before any
     * getter can be called.
     */
    private static Converter.Factory converterFactory;

    /**
     * Like settingInfoApi and huanXinApi, this field is public and also lazily filled, so code
     * that reads it directly sees null until its getter has run once.
     */
    public static CommonApi commonApi;
    public static SettingInfoApi settingInfoApi;
    private static PlazaApi plazaApi;
    private static FeaturedApi featuredApi;
    public static HuanXinApi huanXinApi;
    private static CommentApi commentApi;
    private static DirectApi directApi;
    private static LoginApi loginApi;
    private static HealthApi healthApi;

    static {
        // The Gson instance carries custom adapters for two model types, so
        // UserNameModel.RecentContentBean and NV2ComActivities in responses are parsed by their
        // own converters instead of Gson's default reflection.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(UserNameModel.RecentContentBean.class, new UserNameModel.RecentContentBeanConvert());
        gsonBuilder.registerTypeAdapter(NV2ComActivities.class, new NV2ComActivities.ExtraConvert());
        converterFactory = GsonConverterFactory.create(gsonBuilder.create());
    }

    /**
     * Holds the RetrofitHelper made by getInstance; every member of the class is static, so this
     * object carries no state of its own.
     */
    private static RetrofitHelper instance;
    private static ServiceApi serviceApi;
    private static CommunityApi communityApi;
    private static ReplyApi replyApi;
    private static PlayApi playApi;
    private static NotificationApi notificationApi;
    private static UserApi userApi;

    public static RetrofitHelper getInstance() {
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        return instance;
    }

    /**
     * Same lazy pattern as every getter below: the first call builds a new timed client and
     * Retrofit for this one interface, so each API ends up with its own OkHttpClient.
     */
    public static ServiceApi getServiceApi() {
        if (serviceApi == null) {
            serviceApi = createTimedRetrofit(BASE_URL).create(ServiceApi.class);
        }
        return serviceApi;
    }

    public static CommonApi getCommonApi() {
        if (commonApi == null) {
            commonApi = createTimedRetrofit(BASE_URL).create(CommonApi.class);
        }
        return commonApi;
    }

    public static SettingInfoApi getSettingInfoApi() {
        if (settingInfoApi == null) {
            settingInfoApi = createTimedRetrofit(BASE_URL).create(SettingInfoApi.class);
        }
        return settingInfoApi;
    }

    /**
     * Built without a converter or call adapter, which fits DirectApi's Call of ResponseBody
     * because Retrofit handles that type by itself; it still uses the timed client, so it gets the
     * same headers, timeouts and interceptors.
     */
    public static DirectApi getDirectApi() {
        if (directApi == null) {
            directApi = new Retrofit.Builder()
                    .callFactory(createTimedClient())
                    .baseUrl(BASE_URL)
                    .build().create(DirectApi.class);
        }
        return directApi;
    }

    public static HealthApi getHealthApi() {
        if (healthApi == null) {
            healthApi = createTimedRetrofit(BASE_URL).create(HealthApi.class);
        }
        return healthApi;
    }

    public static LoginApi getLoginApi() {
        if (loginApi == null) {
            loginApi = createTimedRetrofit(BASE_URL).create(LoginApi.class);
        }
        return loginApi;
    }

    public static CommentApi getCommentApi() {
        if (commentApi == null) {
            commentApi = createTimedRetrofit(BASE_URL).create(CommentApi.class);
        }
        return commentApi;
    }

    public static FeaturedApi getFeaturedApi() {
        if (featuredApi == null) {
            featuredApi = createTimedRetrofit(BASE_URL).create(FeaturedApi.class);
        }
        return featuredApi;
    }

    public static PlazaApi getPlazaApi() {
        if (plazaApi == null) {
            plazaApi = createTimedRetrofit(BASE_URL).create(PlazaApi.class);
        }
        return plazaApi;
    }

    public static NotificationApi getNotificationApi() {
        if (notificationApi == null) {
            notificationApi = createTimedRetrofit(BASE_URL).create(NotificationApi.class);
        }
        return notificationApi;
    }

    public static PlayApi getPlayApi() {
        if (playApi == null) {
            playApi = createTimedRetrofit(BASE_URL).create(PlayApi.class);
        }
        return playApi;
    }

    public static ReplyApi getReplyApi() {
        if (replyApi == null) {
            replyApi = createTimedRetrofit(BASE_URL).create(ReplyApi.class);
        }
        return replyApi;
    }

    public static UserApi getUserApi() {
        if (userApi == null) {
            userApi = createTimedRetrofit(BASE_URL).create(UserApi.class);
        }
        return userApi;
    }

    public static CommunityApi getCommunityApi() {
        if (communityApi == null) {
            communityApi = createTimedRetrofit(BASE_URL).create(CommunityApi.class);
        }
        return communityApi;
    }
    /**
     * The only proxy on another host and the only one built by createRetrofit, so it gets the JSON
     * headers but none of the timed client's device headers, timeouts, login-redirect or
     * encryption interceptors.
     */
    public static HuanXinApi getHuanXinApi() {
        if (huanXinApi == null) {
            huanXinApi = createRetrofit("https://kefu.easemob.com/").create(HuanXinApi.class);
        }
        return huanXinApi;
    }





    /**
     * Pairs the untimed client with the shared Gson converter and RxJava adapter; a new Retrofit
     * and client are built on every call, which is why the getters keep the result in a field.
     */
    public static Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .client(createHttpClient())
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .build();
    }

    /**
     * Sets no timeouts, so OkHttp's defaults apply.
     */
    public static OkHttpClient createHttpClient() {

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // Network interceptors run after all application interceptors, so Stetho sees the request
        // with the JSON headers already set.
        builder.addNetworkInterceptor(new StethoInterceptor());

        // Added before LoggingInterceptor, so the logged request already carries the JSON headers.
        builder.addInterceptor(JsonHeaderInterceptor.getInstance());
        builder.addInterceptor(new LoggingInterceptor());

        return builder.build();
    }


    /**
     * Same as createRetrofit but over createTimedClient; each call builds a fresh Retrofit and
     * client.
     */
    public static Retrofit createTimedRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .client(createTimedClient())
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .build();
    }

    /**
     * Application interceptors run in the order added. The device headers go on first and the
     * request is then logged. LoginRedirectInterceptor and EncryptInterceptor come last, nearest
     * the network, and responses pass back through them in reverse order.
     */
    public static OkHttpClient createTimedClient() {

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.addInterceptor(DeviceHeaderInterceptor.getInstance());

        builder.addInterceptor(new LoggingInterceptor());
        builder.addInterceptor(new LoginRedirectInterceptor());
        builder.addInterceptor(new EncryptInterceptor());
        return builder.build();
    }

    /**
     * DeviceHeaderInterceptor reads this on every request, so changing App.islanguage changes the
     * area header from the next request on.
     */
    public static String getAppArea() {
        return App.islanguage ? "INTER" : "CN";
    }

    public static boolean isCipherRequestUrl(String apiUrl) {
        AppLogger.debug(TAG, "isMatchCipherRequestUrl:" + apiUrl);
        return true;
    }

    /**
     * Path fragments that may appear anywhere in the URL, not exact paths.
     */
    private static final String[] loginUrlPaths = new String[] {
            "api/user/login",
            "api/user/thirdpartylogin"
    };

    /**
     * Returns false for null or empty input, otherwise true if any fragment is a substring; for
     * example, a URL ending in api/user/login?from=a matches the first entry, while one ending in
     * api/user/logout matches neither.
     */
    public static boolean isLoginUrl(String apiUrl) {
        if (!TextUtils.isEmpty(apiUrl)) {
            for (String path: loginUrlPaths) {
                if (apiUrl.contains(path)) {
                    return true;
                }
            }
        }
        return false;
    }


}
