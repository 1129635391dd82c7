/*
 * Provides static debug and error logging entry points, with a tag taken from the class's simple
 * name, a debug flag and a string-to-long map.
 */
package com.alsalor.misio.util;

import java.util.HashMap;
import java.util.Map;

public class DebugLog {
    public final static String TAG = DebugLog.class
            .getSimpleName();
    public static final boolean DEBUG = true;

    private static Map<String, Long> cache = new HashMap<String, Long>();

    public static void logDebug(final String message) {
    }

    public static void logError(final String message) {
    }
}
