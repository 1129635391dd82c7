// Stand-in for the Aliyun Alink IoT SDK login adaptor (closed SDK; IoT cloud not here): what the app supplies to sign the SDK in.
package com.aliyun.alink.business.login;

import android.content.Context;

public interface IAlinkLoginAdaptor {
    void login(Context context, IAlinkLoginCallback callback);

    void logout(Context context, IAlinkLoginCallback callback);

    String getSessionID();

    String getUserID();

    String getNickName();

    String getAvatarUrl();

    boolean isLogin();

    void refreshSession(Context context, int reason, IAlinkLoginCallback callback);

    void setInitResultCallback(IAlinkLoginCallback callback);

    String getAccountType();
}
