/*
 * Login callback that only writes a log line for each outcome; onFailure discards the error code
 * and message it receives.
 */
package com.alsalor.misio.alinklot.login;

import android.util.Log;

import com.aliyun.alink.business.login.IAlinkLoginCallback;

public class LoginCallback implements IAlinkLoginCallback {
    @Override
    public void onSuccess() {
        Log.i("NIAlinkLoginAdaptor", "onSuccess");
    }

    @Override
    public void onFailure(int i, String s) {
        Log.i("NIAlinkLoginAdaptor", "onFailure");
    }
}
