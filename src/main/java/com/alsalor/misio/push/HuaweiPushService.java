/*
 * Receives each new HMS push token, keeps non-empty ones in PushTokenStore and uploads them to the
 * chat server.
 */
package com.alsalor.misio.push;

import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.hyphenate.chat.EMClient;

import settings.PushTokenStore;

public class HuaweiPushService extends HmsMessageService {
    final String logTag = "HuaweiPushService";
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d(logTag , "onNewToken: "+s);
        if(!s.isEmpty()){
            PushTokenStore.saveToken(s);
            // Uploading needs a logged-in chat session; when logged out, only the stored copy is
            // kept.
            if(EMClient.getInstance().isLoggedIn()){
                EMClient.getInstance().sendHMSPushTokenToServer(s);
            }
        }
    }
}
