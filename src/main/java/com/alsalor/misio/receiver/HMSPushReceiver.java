/*
 * Receives callbacks from the Huawei push client. A new push token is forwarded to the chat
 * client's server together with an app ID. A notification being opened, or one of its buttons
 * being clicked, sends the user to the message list.
 */
package com.alsalor.misio.receiver;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.CommunityPushProcess;

public class HMSPushReceiver extends PushReceiver {

    private static final String TAG = HMSPushReceiver.class.getSimpleName();

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String appid = "YOUR_HMS_APP_ID";
        // A null or empty token is only logged as a failure, and nothing is sent.
        if(token != null && !token.equals("")){
            EMLog.d("HWHMSPush", "register huawei hms push token success token:" + token);
            EMClient.getInstance().sendHMSPushTokenToServer(appid, token);
        }else {
            EMLog.e("HWHMSPush", "register huawei hms push token fail!");
        }
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        AppLogger.debug(TAG, "event:" + event + ":extras:" + extras);
        // Any other event type is only logged.
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            CommunityPushProcess.markToMessageList();
        }
    }
}
