/*
 * Lets the host app supply the current account's token, user id, avatar and nickname.
 */
package com.alsalor.misio.alinklot;

/**
 * 当前账号信息回调接口
 */
public interface AccountManageInteractive {

    String TAG = "AccountManageInteractive";

    String getToken();
    String getUid();
    String getAvatar();
    String getNickName();
}
