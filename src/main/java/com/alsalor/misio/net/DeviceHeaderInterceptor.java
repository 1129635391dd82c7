/*
 * Adds identifying headers to each outgoing request: a device code, the app area, an
 * Accept-Language built from the current default locale, a User-Agent made of the app version name
 * and the phone's brand and model, and an Accept type for version 2 JSON. Every value is read
 * again on each call, so a locale or area change applies from the next request on. RetrofitHelper
 * installs the one shared instance first among the timed client's interceptors.
 */
package com.alsalor.misio.net;

import android.os.Build;

import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.AcceptLanguageUtils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 拦截器
 * 添加上必要参数 Headers
 */

final class DeviceHeaderInterceptor implements Interceptor {

    private static final DeviceHeaderInterceptor instance = new DeviceHeaderInterceptor();

    private DeviceHeaderInterceptor() {

    }

    public static Interceptor getInstance() {
        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //添加请求头
        return chain.proceed(
                chain.request()
                        .newBuilder()
                        .header("Alsalor-App-Device", MiscUtils.getDeviceCode())
                        .header("Alsalor-App-Area", RetrofitHelper.getAppArea())
                        .header("Accept-Language", AcceptLanguageUtils.getAcceptLanguage(Locale.getDefault()))
                        .header("User-Agent", "Monster Pub/" + App.getVersionName() + "(" + Build.BRAND + ":" + Build.MODEL + ")/Android")
                        .header("Accept", "application/vnd.monsterpub.v2+json")
                        .build()
        );
    }
}
