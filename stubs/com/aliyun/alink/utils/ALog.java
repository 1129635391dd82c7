// Stand-in for the Aliyun Alink IoT SDK logger (closed SDK; the other utils classes of this package are in the tree): writes to the Android log.
package com.aliyun.alink.utils;

import android.util.Log;

public class ALog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
