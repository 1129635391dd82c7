// Stand-in for the Taobao ACCS push channel manager (closed SDK; push channel not here).
// mContext is the application context, set when the IoT SDK starts (AlinkSDK.init).
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {
    public static Context mContext;
}
