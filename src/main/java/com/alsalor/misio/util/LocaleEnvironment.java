/*
 * Reads locale, region and time-zone facts for the app. Most helpers read the Configuration of the
 * application context obtained through App, ignoring any Context argument. getRegionCode and
 * getCountryOrCache instead use the JVM default Locale, with App state as a switch or fallback.
 * setEnglishLocale is the only method that changes state: it rewrites the app-wide resource
 * configuration.
 */
package com.alsalor.misio.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

public class LocaleEnvironment {
    public static final String TAG = "LanguageEnvironment";

    /**
     * 判断所在国家是否不是中国
     */
    public static boolean isOverseasRegion(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // An empty country string does not end with "CN", so a locale with no country counts as
        // overseas.
        return !config.locale.getCountry().endsWith("CN");
    }

    public static String getCountryCode(Context context) {
        Configuration config = App.getAppContext().getResources().getConfiguration();
        return config.locale.getCountry();
    }

    public static boolean isNotChineseLanguage() {
        Configuration config = App.getAppContext().getResources().getConfiguration();
        return !config.locale.getLanguage().endsWith("zh");
    }

    /**
     * 获取手机所在国家区域码
     */
    public static String getRegionCode(Context context) {
        // "CN" becomes "INTER" only while App.islanguage is true; "EN" always becomes "INTER". Any
        // other country code, including an empty one, is returned unchanged.
        String region = Locale.getDefault().getCountry();
        if ("CN".equals(region) && App.islanguage) {
            return "INTER";
        } else if ("EN".equals(region)) {
            return "INTER";
        }
        return region;
    }

    /**
     * 返回时区ID中的城市部分，没有则返回空串
     */
    public static String getTimeZoneCity() {
        TimeZone tz = TimeZone.getDefault();
        String s = "TimeZone   " + tz.getDisplayName(false, TimeZone.SHORT) + " Timezon id :: " + tz.getID() + "-" + tz.getDisplayName();
        // Only the second segment is returned. "Asia/Shanghai" gives "Shanghai",
        // "America/Argentina/Buenos_Aires" gives "Argentina", and "UTC" gives "".
        String[] tzStringsArr = tz.getID().split("/");
        if (tzStringsArr.length < 2) {
            return "";
        }
        return tzStringsArr[1];
    }

    /**
     * 非中文语言时将应用语言设为英文
     */
    public static void setEnglishLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // The language is checked on the given context, but the change is applied to the
        // application context's resources. This affects resources obtained from that context
        // afterwards.
        if (!config.locale.getLanguage().endsWith("zh")) {
            Resources resources = App.getAppContext().getResources();
            config = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            config.locale = Locale.ENGLISH;
            resources.updateConfiguration(config, dm);
        }
    }

    public static String getCountryOrCache() {
        String location = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(location)) {
            location = App.getRegionCache();
            AppLogger.debug(TAG, "getLocation..cache..." + location);
        }
        // Priority: system country, then the cached region; an empty value or "none" becomes
        // "unknown".
        if (TextUtils.isEmpty(location) || "none".equals(location)) {
            location = "unknown";
        }
        return location;
    }

}
