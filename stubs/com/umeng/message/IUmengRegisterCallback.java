// Stand-in for the Umeng push SDK register callback (closed SDK; push service not here).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
