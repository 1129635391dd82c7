// Stand-in for the Umeng share SDK logger (closed SDK): writes to the Android log.
package com.umeng.socialize.utils;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
