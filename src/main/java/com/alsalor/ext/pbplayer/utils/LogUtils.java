package com.alsalor.ext.pbplayer.utils;

import android.util.Log;

/**
 * Debug log of the player module.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
