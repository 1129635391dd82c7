// Stand-in for the Umeng push SDK message handler (closed SDK; push service not here).
// No push message arrives on this machine; the default handling does nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithNotificationMessage(Context context, UMessage message) {
    }
}
