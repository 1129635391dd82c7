/*
 * Watches response bodies for session-error statuses and logs the user out when one appears.
 * intercept reads each body as text and passes it to checkLoginError with forceLogout false, while
 * EncryptInterceptor passes decrypted text with true. A listed status makes navToLoginActivity
 * post a LoginRedirectTask to the main thread, and the response is returned unchanged.
 */
package com.alsalor.misio.net;

import android.os.Handler;
import android.os.Looper;

import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.ParseUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳登录
 */
public class LoginRedirectInterceptor implements Interceptor {
    public static final String TAG = "LoginInterceptor";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static final String STATUS_KEY = "status";
    public static final String MESSAGE_KEY = "message";

    private static final int ERROR_40001 = 40001;
    private static final int ERROR_40002 = 40002;
    private static final int ERROR_40003 = 40003;

    private static final int ERROR_10001 = 10001;
    private static final int ERROR_10003 = 10003;
    private static final int ERROR_413 = 413;
    private static final int ERROR_412 = 412;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        ResponseBody body = response.body();
        BufferedSource source = body.source();
        source.request(Long.MAX_VALUE);
        // Buffers the whole body and reads a clone, leaving the original body unread for the
        // caller.
        Buffer buffer = source.buffer().clone();

        Charset charset = UTF8;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            // Falls back to UTF-8 when the content type declares no charset.
            charset = contentType.charset(UTF8);
        }
        String content = buffer.readString(charset);

        checkLoginError(content, false);
        return response;
    }

    /**
     * Content that is not a JSON object, or that lacks a status, is ignored apart from printing
     * the JSONException. forceLogout becomes navToLoginActivity's showToast flag.
     */
    public static void checkLoginError(String content, boolean forceLogout) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has(STATUS_KEY)) {
                String status = jsonObject.getString(STATUS_KEY);
                String message = null;
                if (jsonObject.has(MESSAGE_KEY)) {
                    message = jsonObject.getString(MESSAGE_KEY);
                }

                // ParseUtils.parseInt turns the status string into the code switched on below, and
                // codes not listed cause no action.
                int code = ParseUtils.parseInt(status);
                switch (code) {
                    case ERROR_40001:
                    case ERROR_40002:
                    case ERROR_40003:
                    case ERROR_413:
                    case ERROR_412:
                    case ERROR_10001:
                    case ERROR_10003:
                        AppLogger.error(TAG, "navToLoginActivityIfHasError:" + content + ">>" + code);
                        navToLoginActivity(forceLogout, message);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void navToLoginActivity(boolean showToast, String message) {
        AppLogger.error(TAG, "navToLoginActivity:" + showToast + ">>" + message);
        // Posted to the main looper so the toast and logout run on the UI thread, whichever thread
        // called this.
        new Handler(Looper.getMainLooper()).post(LoginRedirectTask.create(showToast, message));
    }
}
