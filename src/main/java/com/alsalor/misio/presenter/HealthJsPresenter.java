/*
 * Keeps a server-supplied health script current and loaded into the app's JS executor.
 * checkForJsUpdate compares the server version in App.versionMode with the version saved in
 * preferences; updateJs downloads the script off the calling thread, stores script and version,
 * and then loadJs evaluates the stored script only when its version is above the executor's own.
 * The preference keys JS_KEY and JS_VERSION_KEY carry the state between these steps.
 */
package com.alsalor.misio.presenter;

import android.text.TextUtils;

import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.ParseUtils;

import java.io.Closeable;
import java.text.MessageFormat;

import rx.Single;
import rx.SingleSubscriber;

public class HealthJsPresenter {

    public static final String TAG = "HealthJsPresenter";
    public static final String JS_KEY = "SP_KEY_HEALTH_JS";
    public static final String JS_VERSION_KEY = "KEY_HEALTH_JS_VERSION";


    public void checkForJsUpdate() {
        AppLogger.debug(TAG, "0.jsIntegration=>onVersion:" + App.versionMode);
        // No check happens without a version model, a health entry and a non-empty URL.
        if (App.versionMode != null
                && App.versionMode.health != null
                && (!TextUtils.isEmpty(App.versionMode.health.url))) {
            int locVer = getSavedJsVersion();
            int serVer = ParseUtils.parseInt(App.versionMode.health.version);
            AppLogger.debug(TAG, MessageFormat.format("0.jsIntegration=>onVersion:locVer:{0},serVer:{1}", locVer, serVer));
            // Only a strictly higher server version triggers a download, e.g. saved 4 and server 5
            // updates, while equal versions do nothing.
            if (serVer > locVer)
                updateJs(serVer, App.versionMode.health.url);
        }
    }

    public void updateJs(final int version, String url) {
        AppLogger.debug(TAG, "①jsIntegration=>updateJs:" + version + "," + url);
        // An empty URL does nothing; UrlFetchCallable runs on the scheduler chosen by
        // singleAsyncTransformer.
        if (!TextUtils.isEmpty(url))
        Single.fromCallable(UrlFetchCallable.create(url))
                .compose(AsyncSchedulers.<String>singleAsyncTransformer())
                .subscribe(new SingleSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // A null or empty body, including the null from a non-200 response, leaves
                        // the stored script and version unchanged.
                        if (!TextUtils.isEmpty(s)) {
                            AppLogger.debug(TAG, "②jsIntegration=>saveJs:" + s);
                            saveJs(s);
                            // The version is written after the script, then loadJs reads both back
                            // from preferences.
                            saveJsVersion(version);
                            loadJs();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Fetch failures are only printed; the saved version stays as it was, so
                        // the next check tries again.
                        error.printStackTrace();
                    }
                });
    }

    public void loadJs() {
        try {
            int assetVer = App.getInstance().getJsExecutor().getVersion();
            int savedSerVer = getSavedJsVersion();
            AppLogger.debug(TAG, MessageFormat.format("③jsIntegration=>loadJs:check=>assetJsVer{0}:savedSerJsVer:{1}", assetVer, savedSerVer));

            // Example: executor version 3 and saved 5 evaluates the stored script; saved 3 or
            // lower keeps the executor's own script.
            if (savedSerVer > assetVer) {
                App.getInstance().getJsExecutor().evaluateString("JS_SOURCE_NAME_SER_JS_HEALTH", getSavedJs());
                AppLogger.debug(TAG, "③jsIntegration=>loadJs:loaded");
            }
        } catch (Exception e) {
            // Any failure reading versions or evaluating the script is logged and printed, not
            // rethrown.
            AppLogger.errorWithThrowable(TAG, e, "③jsIntegration=>loadJs:err");
            e.printStackTrace();
        }
    }

    public String getSavedJs() {
        return App.getInstance().sp.getString(JS_KEY);
    }

    public int getSavedJsVersion() {
        return App.getInstance().sp.getInt(JS_VERSION_KEY);
    }

    public void saveJs(String js) {
        App.getInstance().sp.putString(JS_KEY, js);
    }

    public void saveJsVersion(int version) {
        App.getInstance().sp.putInt(JS_VERSION_KEY, version);
    }

    /**
     * Closes a non-null Closeable and swallows any exception thrown by close.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
        }
    }

}
