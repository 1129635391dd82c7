/*
 * Connects the app's own account to the ALink SDK's login hooks. Identity queries for session,
 * user ID, nickname and avatar are delegated to the AccountManageInteractive given through
 * setAccountManager. Login and logout only toggle a local flag that isLogin reports. The SDK hands
 * over an init callback through setInitResultCallback, and notifyInitSuccess later fires it, so
 * those two calls must happen in that order.
 */
package com.alsalor.misio.alinklot.login;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.openaccount.ConfigManager;
import com.alibaba.sdk.android.openaccount.Environment;
import com.aliyun.alink.business.login.IAlinkLoginAdaptor;
import com.aliyun.alink.business.login.IAlinkLoginCallback;
import com.alsalor.misio.alinklot.AccountManageInteractive;

public class LoginAdaptor implements IAlinkLoginAdaptor {
    /**
     * Held from setInitResultCallback until notifyInitSuccess fires it; it stays null until the
     * SDK supplies one.
     */
    IAlinkLoginCallback initResultCallback;
    public static final String APP_NAME = "sistalks";
    public boolean loggedIn = false;
    AccountManageInteractive accountManager = null;

    public void setAccountManager(AccountManageInteractive accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void login(Context context, IAlinkLoginCallback iAlinkLoginCallback) {
        Log.i("NIAlinkLoginAdaptor", "login");
        // No credentials are checked: the flag flips and success is reported at once, so every
        // call to login succeeds.
        loggedIn = true;
        iAlinkLoginCallback.onSuccess();

    }

    @Override
    public void logout(Context context, IAlinkLoginCallback iAlinkLoginCallback) {
        Log.i("NIAlinkLoginAdaptor","logout");
        // Unlike login, the callback is not invoked here; only the flag changes.
        loggedIn = false;
    }

    @Override
    public String getSessionID() {
        // Every identity getter from here on reads accountManager, so setAccountManager must have
        // been called before the SDK asks for these values.
        Log.i("NIAlinkLoginAdaptor","getSessionID = " + accountManager.getToken());
        return accountManager.getToken();
    }

    @Override
    public String getUserID() {
        Log.i("NIAlinkLoginAdaptor","getUserID = " + accountManager.getUid());
        // Concatenating with an empty string turns the uid into text whatever type getUid returns.
        return "" + accountManager.getUid();
    }

    @Override
    public String getNickName() {
        Log.i("NIAlinkLoginAdaptor","getNickName = " + accountManager.getNickName());
        return accountManager.getNickName();
    }

    @Override
    public String getAvatarUrl() {
        Log.i("NIAlinkLoginAdaptor","getAvatarUrl");
        return accountManager.getAvatar();
    }

    @Override
    public boolean isLogin() {
        return loggedIn;
    }

    @Override
    public void refreshSession(Context context, int i, IAlinkLoginCallback iAlinkLoginCallback) {
        Log.i("NIAlinkLoginAdaptor","refreshSession = " + i);
        // The session is not renewed: success is reported straight away, and the int argument is
        // only logged.
        iAlinkLoginCallback.onSuccess();
    }

    @Override
    public void setInitResultCallback(IAlinkLoginCallback iAlinkLoginCallback) {
        Log.i("NIAlinkLoginAdaptor","setInitResultCallback");
        initResultCallback = iAlinkLoginCallback;
    }

    /**
     * Only the global ConfigManager environment changes; the context and callback are ignored, and
     * the callback never fires.
     */
    public void setEnvironment2(Context sContext, Environment environment, IAlinkLoginCallback cb) {
        ConfigManager.getInstance().setEnvironment(environment);
    }

    public void notifyInitSuccess() {
        // Requires setInitResultCallback to have run first, because the stored callback is called
        // directly.
        initResultCallback.onSuccess();
    }

    @Override
    public String getAccountType() {
        Log.i("NIAlinkLoginAdaptor","getAccountType");
        return "ALSALOR";
    }
}
