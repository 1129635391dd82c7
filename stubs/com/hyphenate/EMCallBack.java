// Stand-in for the Hyphenate (Easemob) IM SDK callback (closed SDK; no IM server here).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
