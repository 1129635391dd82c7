package com.alsalor.misio.util;

import android.content.IntentFilter;

/**
 * What the guest-login screens share: the broadcast that closes them once a registration
 * succeeded, and whether the adopted-monster list has been fetched.
 */
public class MainNavigator {
    public static final String ACTION_REG_OK = "com.alsalor.misio.util.REG_OK";

    private static boolean monsterListLoaded = false;

    public static IntentFilter createRegisterFilter() {
        return new IntentFilter(ACTION_REG_OK);
    }

    public static void setMonsterListLoaded(boolean loaded) {
        monsterListLoaded = loaded;
    }
}
