// Stand-in for the Hyphenate (Easemob) IM SDK vivo push receiver (closed SDK; vivo push service not here).
// No push channel exists on this machine, so it handles nothing.
package com.hyphenate.push.platform.vivo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EMVivoMsgReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
