package com.alsalor.misio.util;

import android.os.Build;

/**
 * Checks on the phone's maker that choose the push channel (Xiaomi phones get MiPush, the rest
 * Umeng) and the few behaviours that differ by maker or system version.
 */
public class PushChannelUtil {

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean useMiPush() {
        return isXiaomi();
    }

    /**
     * MIUI styles toasts itself; elsewhere ToastUtil applies the app's toast background.
     */
    public static boolean useCustomToast() {
        return !isXiaomi();
    }

    /**
     * Before Android 6 a BLE scan does not need location services turned on.
     */
    public static boolean isLocationExempt() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
