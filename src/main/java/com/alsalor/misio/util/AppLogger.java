/*
 * Wraps the Logger library so that every call is gated by the static isDebug flag, and most calls
 * also check a tag list. Tags in TAG_WHITELIST are suppressed, not printed. Each method returns
 * silently when isDebug is false. Each method except json2 then drops the message if its tag is
 * listed, and otherwise routes it through Logger.t(tag) at the matching level. Both flags and the
 * list are public static state that any caller can change at runtime.
 */
package com.alsalor.misio.util;

import com.orhanobut.logger.Logger;
import com.alsalor.misio.HomeFragment;
import com.alsalor.misio.exble.BleManager;
import com.alsalor.misio.exble.BluetoothLeService;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据isDebug来控制日志是否输出,非debug不打印Log
 * 缺陷：Log中不能做加操作（因为Log代码不执行的时候,做加操作一样执行）
 */
public class AppLogger {
    public AppLogger() {

    }
    /**
     * 打印的开关，当是true的时候，打印Log
     * <p/>
     * 1）建立了白名单之后，只需设置isDebug
     */
    public static boolean isDebug = false;
    public static boolean isEnabled = true;

    /**
     * 白名单中的TAG将不被使用
     */
    public static List<String> TAG_WHITELIST = new ArrayList<>();

    static {
        TAG_WHITELIST.add(BleManager.TAG);
        TAG_WHITELIST.add(BluetoothLeService.TAG);
        TAG_WHITELIST.add("XRecyclerView");
        TAG_WHITELIST.add(BleManager.TAG);
        TAG_WHITELIST.add("BlePresenter");
        TAG_WHITELIST.add("BaseActivity");
        TAG_WHITELIST.add("LruBitmapCacheGlobal");
        TAG_WHITELIST.add("Indicator");
        TAG_WHITELIST.add("HealthInfoHelper");
        TAG_WHITELIST.add("AESUtilsEx");
        TAG_WHITELIST.add("HealthJsPresenter");
        TAG_WHITELIST.add("CommonUtils");
        TAG_WHITELIST.add(MenstrualUtils.TAG);
        TAG_WHITELIST.add("AccountManage");
        TAG_WHITELIST.add(HomeFragment.TAG);
        TAG_WHITELIST.add("CommunityIndicator");
    }

    public static boolean isInWhitelist(String tag) {
        return TAG_WHITELIST.contains(tag);
    }


    public static final void debug(String tag, String msg) {
        if (isDebug) {
           if( !isInWhitelist(tag)) {
               Logger.t(tag).d(msg);
           }
        }
    }

    public static final void debugFormat(String tag, String msg, Object... params) {
        if (isDebug) {
            if( !isInWhitelist(tag)) {
                Logger.t(tag).d(MessageFormat.format(msg, params));
            }
        }
    }

    /**
     * The values are concatenated with their toString forms, and null prints as "null". This
     * happens before the isDebug check, so the joining cost is paid even when nothing is printed.
     */
    public static final void debugConcat(String tag, Object... values) {
        String temp = "";
        if (values != null && values.length > 0) {
            StringBuffer buffer = new StringBuffer();
            for (Object obj : values) {
                buffer.append(obj);
            }
            temp = buffer.toString();
        }
        if (isDebug) {
            if( !isInWhitelist(tag)) {
                Logger.t(tag).d(temp);
            }
        }
    }

    public static final void error(String tag, String msg) {
        if (isDebug) {
            if( !isInWhitelist(tag)) {
                Logger.t(tag).e(msg);
            }
        }
    }

    public static final void errorWithThrowable(String tag, Throwable tr, String msg) {
        if (isDebug) {
            if( !isInWhitelist(tag)) {
                Logger.t(tag).e(tr, msg);
            }
        }
    }


    /**
     * Unlike the other methods, this one ignores the tag list, so JSON for a listed tag is still
     * printed when isDebug is true.
     */
    public static final void json2(String tag, String msg) {
        if (isDebug) {
                Logger.t(tag).json(msg);
        }
    }

    public static final void info(String tag, String msg) {
        if (isDebug) {
            if( !isInWhitelist(tag)) {
                Logger.t(tag).i(msg);
            }
        }
    }

    public static final void verbose(String tag, String msg) {
        if (isDebug) {
            if( !isInWhitelist(tag)) {
                Logger.t(tag).v(msg);
            }
        }
    }

    public static final void warn(String tag, String msg) {
        if (isDebug) {
            if( !isInWhitelist(tag)) {
                Logger.t(tag).w(msg);
            }
        }
    }
}
