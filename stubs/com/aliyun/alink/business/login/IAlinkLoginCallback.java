// Stand-in for the Aliyun Alink IoT SDK login callback (closed SDK; IoT cloud not here).
package com.aliyun.alink.business.login;

public interface IAlinkLoginCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
