/*
 * Renders a Throwable and its chain as text in the layout of printStackTrace. The output is the
 * header line, one tab-indented "at" line per frame, suppressed exceptions nested one tab deeper,
 * and then the cause at the same depth. Everything is written recursively into one StringBuilder,
 * and a null argument yields an empty string.
 */
package com.aliyun.alink.utils;

import android.os.Build;

public class StackTrackUtils {


    public static String dumpStackTrace(Throwable tr) {
        if (null == tr) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        dumpStackTrace(tr, "", builder);
        return builder.toString();
    }

    private static void dumpStackTrace(Throwable tr, String indent, StringBuilder builder) {
        builder.append(tr.toString()).append("\r\n");

        StackTraceElement[] trace = tr.getStackTrace();
        if (null != trace) {
            for (int i = 0; i < trace.length; i++) {
                builder.append(indent);
                builder.append("\tat ");
                builder.append(trace[i].toString());
                builder.append("\n");
            }
        }

        // getSuppressed exists only from API 19, so older releases leave suppressed exceptions
        // out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Print suppressed exceptions, if any
            Throwable[] suppressed = tr.getSuppressed();
            if (suppressed != null) {
                for (Throwable throwable : suppressed) {
                    builder.append(indent);
                    builder.append("\tSuppressed: ");
                    dumpStackTrace(throwable, indent + "\t", builder);
                }
            }
        }

        // Print cause, if any
        Throwable ourCause = tr.getCause();
        if (ourCause != null) {
            builder.append(indent);
            builder.append("Caused by: ");
            dumpStackTrace(ourCause, indent, builder);
        }

    }

}
