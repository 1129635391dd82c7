/*
 * Extends the chat SDK's Mi push receiver and keeps its behavior through super calls. Clicking a
 * notification does one of two things: for chat notifications it sends the user to the message
 * list, and otherwise it turns the content into a push payload that CommunityPushProcess handles
 * on the main thread. Registration results are only logged. When a notification arrives and App
 * has a push presenter, the home badge is refreshed.
 */
package com.alsalor.misio.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMipushReceiver;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.CommunityPushProcess;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MiPushMessageReceiver extends EMMipushReceiver {
    public static final String TAG = "MiPushMessageReceiver";

    @Override
    public void onNotificationMessageClicked(final Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        AppLogger.debug(TAG, "onNotificationMessageClicked:" + message);
        if (message != null) {
            // Chat notifications are recognised only by the marker text inside the content;
            // everything else is treated as a custom action.
            if (message.getContent() != null && message.getContent().contains("im_message_notification")) {
                AppLogger.debug(TAG, "onNotificationMessageClicked:im_message_notification");
                CommunityPushProcess.markToMessageList();
            } else {
                final String content = message.getContent();
                CommunityPushProcess.PushPayload payload = null;
                // This payload, built from the whole message, is the fallback used when the
                // content does not yield both an action and a url below.
                payload = payload.fromMiPushMessage(message);
                // The substring checks are a cheap filter before the JSON parse. Content such as
                // {"action":"a","url":"u"} passes and becomes a payload with action a and the map
                // {url=u}.
                if (!TextUtils.isEmpty(content) && content.contains("action") && content.contains("url")) {
                    final HashMap<String, String> result = new HashMap<>();
                    PushContent pushContent = null;
                    try {
                        pushContent = new Gson().fromJson(content, PushContent.class);
                        AppLogger.debug(TAG, "content=>" + pushContent);
                        // Both fields must be non-empty, otherwise the fallback payload is kept.
                        if (pushContent != null && (!TextUtils.isEmpty(pushContent.action) && !TextUtils.isEmpty(pushContent.url))) {
                            result.put("url", pushContent.url);
                            payload = new CommunityPushProcess.PushPayload(pushContent.action, result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // observeOn makes dealWithCustomAction run on the main thread, whatever thread
                // delivered the click.
                final CommunityPushProcess.PushPayload finalPayload = payload;
                Single.just(finalPayload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        CommunityPushProcess.dealWithCustomAction(context, finalPayload);
                    }
                });
            }
        }
    }

    /**
     * Gson target for the click content; its fields are filled by name from the JSON keys action
     * and url.
     */
    class PushContent {
        public String action;
        public String url;

        @Override
        public String toString() {
            return "Content{" +
                    "action='" + action + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        if (message != null) {
            AppLogger.debug(TAG, "onReceiveRegisterResult:" + message);
            String command = message.getCommand();
            List<String> arguments = message.getCommandArguments();
            // Missing or short argument lists give null here instead of throwing.
            String cmdArg1 = (arguments != null && arguments.size() > 0 ? arguments.get(0) : null);
            String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
            if ("register".equals(command)) {
                // The registration ID is logged only for a register command whose result code is
                // 0.
                if (message.getResultCode() == 0L) {
                    AppLogger.debug(TAG, "MI-RegId:" + cmdArg1);
                }
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        if (message != null) {
            String content = message.getContent();
            final App app = App.getInstance();
            // 更新推送状态
            if (app.pushPresenter != null) {
                // notifyHomeBadge runs on the main thread through a callable subscribed there,
                // whatever thread delivered the push; the callable's null result is ignored.
                Single.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        App.getInstance().notifyHomeBadge();
                        return null;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
            }
            Log.d(TAG, "onNotificationMessageArrived:" + message.toString());
            Log.d(TAG, "onNotificationMessageArrived:" + content);
        }
    }
}
