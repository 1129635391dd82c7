package com.alsalor.misio.util;

import java.util.Locale;

/**
 * Utility class to generate language descriptions from the system locale.
 * <p/>
 * </p>
 * 示例：
 * 1) 系统语言 [zh-CN] 请求语言 [zh-CN, en-US]
 * 2）系统语言 [en-US] 请求语言 [en-US]
 */
public class AcceptLanguageUtils {

    private static final String DEFAULT_LANGUAGE = "en-US";

    /**
     * Generate Accept-Language header value for the given locale.
     */
    public static String getAcceptLanguage(Locale currentLocale) {
        StringBuilder languageListBuilder = new StringBuilder();

        appendLocale(languageListBuilder, currentLocale);

        if (!Locale.US.equals(currentLocale)) {
            // if current locale is not en-US, append en-US
            if (languageListBuilder.length() > 0) {
                languageListBuilder.append(", ");
            }
            languageListBuilder.append(DEFAULT_LANGUAGE);
        }

        return languageListBuilder.toString();
    }

    /**
     * Append locale string to string builder.
     */
    private static void appendLocale(StringBuilder stringBuilder, Locale locale) {
        String language = mapLegacyLanguageCode(locale.getLanguage());
        if (language != null) {
            stringBuilder.append(language);
            String country = locale.getCountry();
            if (country != null && country.length() > 0) {
                stringBuilder.append("-");
                stringBuilder.append(country);
            }
        }
    }

    /**
     * Maps legacy ISO language codes to their new values.
     */
    private static String mapLegacyLanguageCode(String currentLanguage) {
        if (currentLanguage == null) {
            return null;
        }
        if ("iw".equals(currentLanguage)) {
            return "he";
        } else if ("in".equals(currentLanguage)) {
             return "id";
        } else if ("ji".equals(currentLanguage)) {
            return "yi";
        } else {
            return currentLanguage;
        }
    }
}
