// Stand-in for the Aliyun Alink IoT SDK login business (closed SDK; IoT cloud not here).
// It answers through the login adaptor given to AlinkSDK.init; before init nobody is signed in.
package com.aliyun.alink.business.login;

import android.content.Context;

import com.aliyun.alink.AlinkSDK;

public class AlinkLoginBusiness {
    private static final AlinkLoginBusiness INSTANCE = new AlinkLoginBusiness();

    public static AlinkLoginBusiness getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        IAlinkLoginAdaptor adaptor = AlinkSDK.loginAdaptor();
        return adaptor != null && adaptor.isLogin();
    }

    public void login(Context context, IAlinkLoginCallback callback) {
        IAlinkLoginAdaptor adaptor = AlinkSDK.loginAdaptor();
        if (adaptor == null) {
            callback.onFailure(-1, "AlinkSDK is not initialised");
            return;
        }
        adaptor.login(context, callback);
    }
}
