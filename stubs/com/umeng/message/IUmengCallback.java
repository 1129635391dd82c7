// Stand-in for the Umeng push SDK callback (closed SDK; push service not here).
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
