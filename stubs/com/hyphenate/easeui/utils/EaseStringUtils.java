// Stand-in for the EaseUI kit's EaseStringUtils (customised Easemob UI kit, not served).
package com.hyphenate.easeui.utils;

import android.content.Context;

public class EaseStringUtils {
    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static String getString(Context context, int resId, int value) {
        return context.getString(resId, value);
    }
}
