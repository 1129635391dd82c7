/*
 * Chooses and drives one push-service manager. init2 picks a do-nothing manager on an emulator,
 * and otherwise MiPush or Umeng as PushChannelUtil decides; the other instance methods forward to
 * that manager. init2 must run first, because pushManager stays null until it does. Aliases passed
 * to setAlias2 and removeAlias2 go through toAliasHash before they reach the manager.
 */
package com.alsalor.misio.presenter;

import android.content.Context;

import com.alibaba.mtl.log.utils.SystemProperties;
import com.alsalor.misio.presenter.push.MiPushManager;
import com.alsalor.misio.presenter.push.PushManager;
import com.alsalor.misio.presenter.push.UmengPushManager;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.Md5Utils;
import com.alsalor.misio.util.PushChannelUtil;

/**
 * 推送相关
 */

public class PushPresenter {
    public static final String TW_PREFIX = "tw";
    public static final String TAG = "PushPresenter";
    PushManager pushManager;


    public void init2(Context context, String appKey) {
        // When the property reads "1", every method of the anonymous manager below is empty, so
        // later calls do nothing and init is skipped.
        if (SystemProperties.get("ro.kernel.qemu").equals("1")) {
            /**
             * 虚拟机下不使用推送
             */
            pushManager = new PushManager() {
                @Override
                public void init(String appKey) {
                }

                @Override
                public void onAppStart() {
                }

                @Override
                public void enable() {
                }

                @Override
                public void disable() {
                }

                @Override
                public void setAlias(String alias, String aliasType) {
                }

                @Override
                public void removeAlias(String alias, String aliasType) {
                }

                @Override
                public void removeAllAlias() {
                }
            };
        } else {
            if (PushChannelUtil.useMiPush()) {
                pushManager = new MiPushManager(context);
            } else {
                pushManager = new UmengPushManager(context);
            }
            // Only the real managers receive init with the app key.
            pushManager.init(appKey);
            AppLogger.debug(TAG, "init");
        }

    }

    public void startPush() {
        pushManager.onAppStart();
    }

    public void setPushEnabled(boolean enabled) {
        if (enabled) {
            pushManager.enable();
        } else {
            pushManager.disable();
        }
    }

    public void setAlias2(String alias, String aliasType) {
        try {
            // Exceptions from hashing or from the manager are caught and printed here, whereas in
            // removeAlias2 they propagate to the caller.
            String uid = toAliasHash(alias);
            pushManager.setAlias(uid, aliasType);
            AppLogger.debug(TAG, "uid-" + alias + ",md5->" + uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeAlias2(String alias, String aliasType) {
        String uid = toAliasHash(alias);
        pushManager.removeAlias(uid, aliasType);
    }

    public void removeAllAlias2() {
        pushManager.removeAllAlias();
    }

    /**
     * 绑定用户
     */
    public static void bindUserAlias(int uid) {
        try {
            // The numeric id becomes text, for example 42 becomes "42", and is bound under alias
            // type "KEY_UM_ALIAS" through the App's shared presenter.
            App.getInstance().pushPresenter.setAlias2(String.valueOf(uid), "KEY_UM_ALIAS");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * md5+繁体
     */
    public static String toAliasHash(String alias) {
        String uid = null;
        // With App.islanguage set, "42" becomes "tw42" before hashing, so the same id yields a
        // different alias. If md5 throws, the method returns null.
        if (App.islanguage) {
            alias = TW_PREFIX + alias;
        }

        try {
            uid = Md5Utils.md5(String.valueOf(alias));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return uid;
    }
}
