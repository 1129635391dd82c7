/*
 * Configures the ALink SDK by building a LoginAdaptor around the host app's account callback and
 * mapping the fixed ALink environment to an OpenAccount environment. It then sets the Mtop app key
 * index and the SDK environment, and initializes the SDK and Mtop. A static flag, changed only
 * through setInitialized, gates init and is also read by AlinkRequestHelper before sending
 * requests.
 */
package com.alsalor.misio.alinklot;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.sdk.android.openaccount.Environment;
import com.aliyun.alink.AlinkSDK;
import com.aliyun.alink.business.alink.ALinkEnv;
import com.aliyun.alink.business.login.IAlinkLoginCallback;
import com.alsalor.misio.alinklot.login.LoginAdaptor;

import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class AlinkSdkInitializer  {

    public static final String TAG = "AlinkLotInit";
    private static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * init never sets this flag itself; it stays false until setInitialized(true) is called, so
     * each init call repeats the setup until then.
     */
    private static boolean initialized = false;

    public static void setInitialized(boolean is) {
        initialized = is;
    }

    public static boolean isInitialized(){
        return initialized;
    }

    /**
     *
     * @param context 应用上下文
     * @param accountInteractive 账号信息实现类
     */
    public static void init(final Context context, final AccountManageInteractive accountInteractive) {
        if (!initialized) {
            initSdk(context, accountInteractive);
        }
    }

    private static void initSdk(final Context context, final AccountManageInteractive accountInteractive) {

        AlinkSDK.setLogLevel((byte) 4);

        final LoginAdaptor loginAdaptor = new LoginAdaptor();
        loginAdaptor.setAccountManager(accountInteractive);
        // This callback only logs the outcome of the adaptor's environment setup; nothing below
        // waits for it.
        IAlinkLoginCallback iAlinkLoginCallback = new IAlinkLoginCallback() {

            @Override
            public void onSuccess() {
                Log.i("NIAlinkLoginAdaptor", "账号初始化成功");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Log.i("NIAlinkLoginAdaptor", "账号初始化异常");
            }

        };

        // alinkEnv is fixed to Online, so the mapping below yields Environment.ONLINE; TEST
        // remains only for an environment that is not listed.
        ALinkEnv alinkEnv = ALinkEnv.Online;
        Environment environment = Environment.TEST;

        // 将 ALink 环境映射为 OpenAccount 环境
        if (alinkEnv == ALinkEnv.Preview) {
            environment = Environment.PRE;
        } else if (alinkEnv == ALinkEnv.Online) {
            environment = Environment.ONLINE;
        } else if (alinkEnv == ALinkEnv.Sandbox) {
            environment = Environment.SANDBOX;
        }

        loginAdaptor.setEnvironment2(context, environment, iAlinkLoginCallback);

        MtopSetting.setAppKeyIndex(0, 2);

        AlinkSDK.setEnv(context, alinkEnv);
        // The adaptor configured above is passed in as the SDK's login handler.
        AlinkSDK.init(context, APP_KEY, loginAdaptor);
        Mtop.instance(context);
    }

    /**
     * 版本信息
     */
    public static String getAppVersion(Context context) {
        // Returns an empty string when the package lookup fails.
        String versionName = "";
        try {
            String pkName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getAppVersion:" + versionName);
        return versionName;
    }
}
