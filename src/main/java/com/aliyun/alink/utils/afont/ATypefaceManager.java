package com.aliyun.alink.utils.afont;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.aliyun.alink.utils.ALog;

import java.util.HashMap;

/**
 * Process-wide registry of typefaces by family name. Keys are trimmed and lower-cased, so lookups
 * ignore case and surrounding spaces. Entries are never removed.
 */
public final class ATypefaceManager {

    private static final String TAG = "ATypefaceManager";

    private static String defaultFamily = null;

    private static HashMap<String, Typeface> typefaceMap = null;


    /**
     * install or regist the given typeface use with the specified family.<br/>
     * refer:
     * <ul>
     * <li>{@link android.graphics.Typeface#create(String, int) create}.</li>
     * <li>{@link android.text.TextPaint#setTypeface(Typeface) setTypeface}.</li>
     * <li>{@link android.widget.TextView#setTypeface(Typeface) setTypeface}.</li>
     * </ul>
     *
     * @param family   family or font-family string
     * @param typeface Typeface instance
     * @return true if install success, otherwise false
     * @see #getTypeface(String)
     */
    public static boolean install(String family, Typeface typeface) {

        String fm = (null != family) ? family.trim() : null;

        boolean isInstallSuccess = true;

        // A null typeface or a blank family is rejected with false.
        if (!TextUtils.isEmpty(fm) && null != typeface) {
            if (null == typefaceMap) {
                typefaceMap = new HashMap<String, Typeface>();
            }

            // The first registration for a family wins. A repeat, even in other case, returns
            // false and keeps the earlier typeface.
            if (typefaceMap.containsKey(fm.toLowerCase())) {
                ALog.e(TAG, "install(): the family '" + fm + "' is already used");
                isInstallSuccess = false;
            } else {
                typefaceMap.put(fm.toLowerCase(), typeface);
            }
        } else {
            ALog.e(TAG, "install(): bad parameter!!");
            isInstallSuccess = false;
        }

        return isInstallSuccess;
    }

    /**
     * 检测给定的family是否被安装(install)<br/>
     * refer {@link #install(String, Typeface)} or {@link #getTypeface(String)}
     *
     * @param family
     * @return true if install, otherwise false
     */
    public static boolean isInstalled(String family) {

        String fm = (null != family) ? family.trim().toLowerCase() : null;

        // Returns false before any install, since the map is created on the first one.
        return (!TextUtils.isEmpty(fm) && null != typefaceMap && typefaceMap.containsKey(fm));
    }

    /**
     * get the corresponding Typeface by specified argument.<br/>
     * refer: {@link #install(String, Typeface)}
     *
     * @param family family or font-family string
     * @return specified Typeface or null if family's typeface is not found.
     */
    public static Typeface getTypeface(String family) {

        String fm = (null != family) ? family.trim() : null;

        return (!TextUtils.isEmpty(fm) && null != typefaceMap && typefaceMap.containsKey(fm.toLowerCase()))
                ?
                typefaceMap.get(fm.toLowerCase())
                :
                null;
    }

    /**
     * set the default font family
     *
     * @param family
     * @return true if the family is installed and set as default, otherwise false
     * @see #getDefaultTypeface
     */
    public static boolean setDefaultTypeface(String family) {

        boolean isOK = false;
        if (isInstalled(family)) {
            // Stores the family as given; getTypeface trims and lower-cases it on every lookup.
            defaultFamily = family;
            isOK = true;
        }

        return isOK;
    }

    /**
     * get the targed font style or family,
     * which can also be set by {@link #setDefaultTypeface(String)}
     *
     * @return default typeface if exists, otherwise null.
     * @see #setDefaultTypeface(String)
     */
    public static Typeface getDefaultTypeface() {

        // Returns null when no default was set.
        return (!TextUtils.isEmpty(defaultFamily)) ? getTypeface(defaultFamily) : null;
    }

}
