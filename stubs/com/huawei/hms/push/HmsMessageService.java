// Stand-in for the Huawei HMS push message service (closed SDK; push service not here).
// No HMS core runs on this machine, so no token or message ever arrives.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }
}
