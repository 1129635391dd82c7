// Stand-in for the Aliyun Alink IoT SDK entry point (closed SDK; the IoT cloud is an outside service, not here).
// It keeps the environment, log level and login adaptor it is given; the adaptor answers the
// login business. The cloud's push channel (ACCS) is handed the application context here.
package com.aliyun.alink;

import android.content.Context;

import com.aliyun.alink.business.alink.ALinkEnv;
import com.aliyun.alink.business.login.IAlinkLoginAdaptor;
import com.taobao.accs.ACCSManager;

public class AlinkSDK {
    private static ALinkEnv env;
    private static byte logLevel;
    private static String appKey;
    private static IAlinkLoginAdaptor loginAdaptor;

    public static synchronized void init(Context context, String key, IAlinkLoginAdaptor adaptor) {
        appKey = key;
        loginAdaptor = adaptor;
        ACCSManager.mContext = context.getApplicationContext();
    }

    public static synchronized void setEnv(Context context, ALinkEnv alinkEnv) {
        env = alinkEnv;
    }

    public static synchronized void setLogLevel(byte level) {
        logLevel = level;
    }

    public static synchronized IAlinkLoginAdaptor loginAdaptor() {
        return loginAdaptor;
    }
}
