/*
 * Static logging helpers that pass text to Android's Log at a chosen level, using the fixed tag
 * SensorTag when no tag is given. Every public method goes through show(level, tag, msg), which
 * splits long text into 4000-character pieces and prints only while mLogflag is true.
 */
package com.ti.ble.dfu.oad;

import android.util.Log;

/**
 * 类描述：日志打印工具类
 */
public class Logger {
    /**
     * TAG for the application log messages
     */
    private static String mLogTag = "SensorTag";
    /**
     * Global switch read by show: when it is false nothing is printed, except the length notice
     * for long messages, which is logged before the check.
     */
    private static boolean mLogflag = true;

    /**
     * 功能描述:打印调试信息
     */
    public static void d(String msg) {
        show(Log.DEBUG, mLogTag, msg);
    }

    public static void d(String tag, String msg) {
        show(Log.DEBUG, tag, msg);
    }

    public static void w(String msg) {
        show(Log.WARN, mLogTag, msg);
    }

    public static void w(String tag, String msg) {
        show(Log.WARN, tag, msg);
    }

    public static void i(String msg) {
        show(Log.INFO, mLogTag, msg);
    }

    public static void i(String tag, String msg) {
        show(Log.INFO, tag, msg);
    }

    public static void e(String msg) {
        show(Log.ERROR, mLogTag, msg);
    }

    public static void e(String tag, Exception e) {
        // String.valueOf turns a null exception message into the text null, so show still gets a
        // string whose length it can read.
        show(Log.ERROR, tag, String.valueOf(e.getMessage()));
    }

    public static void e(String tag, String msg) {
        show(Log.ERROR, tag, msg);
    }

    /**
     * 打印冗余信息
     */
    public static void v(String msg) {
        show(Log.VERBOSE, mLogTag, msg);
    }

    /**
     * 输出打印结果
     */
    public static void v(String tag, String msg) {
        show(Log.VERBOSE, tag, msg);
    }

    private static void show(int level, String tag, String msg) {
        // Example: a 9000-character message logs characters 0-3999 and then 4000-7999 through
        // recursive calls, and the switch below prints the last 1000.
        if (msg.length() > 4000) {
            Log.i("Length ", msg.length() + "");
            while (msg.length() > 4000) {
                String logContent = msg.substring(0, 4000);
                msg = msg.substring(4000, msg.length());
                show(level, tag, logContent);
            }
        }
        if (mLogflag) {
            // A level with no case prints nothing, and ASSERT is routed to Log.wtf.
            switch (level) {
                case Log.ASSERT:
                    Log.wtf(tag, msg);
                    break;
                case Log.DEBUG:
                    Log.d(tag, msg);
                    break;
                case Log.ERROR:
                    Log.e(tag, msg);
                    break;
                case Log.INFO:
                    Log.i(tag, msg);
                    break;
                case Log.VERBOSE:
                    Log.v(tag, msg);
                    break;
                case Log.WARN:
                    Log.w(tag, msg);
                    break;
            }
        }
    }

    private static void show(Exception exception) {
        try {
            if (mLogflag)
                exception.printStackTrace();
        } catch (NullPointerException e) {
            show(e);
        }
    }


}
