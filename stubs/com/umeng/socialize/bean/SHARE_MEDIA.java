// Stand-in for the Umeng share SDK platform enum (closed SDK; share service not here).
// Only the platforms the code names; each maps to resource names in the app of the form
// umeng_socialize_<keyword>, umeng_socialize_<keyword>_gray and umeng_socialize_text_<keyword>.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    WEIXIN("wechat"),
    SMS("sms");

    private final String keyword;

    SHARE_MEDIA(String keyword) {
        this.keyword = keyword;
    }

    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mKeyword = keyword;
        platform.mShowWord = "umeng_socialize_text_" + keyword;
        platform.mIcon = "umeng_socialize_" + keyword;
        platform.mGrayIcon = "umeng_socialize_" + keyword + "_gray";
        platform.mPlatform = this;
        return platform;
    }

    /** A platform of the app's own, with no SHARE_MEDIA behind it. */
    public static SnsPlatform createSnsPlatform(String showWord, String icon, String grayIcon, String keyword, int index) {
        SnsPlatform platform = new SnsPlatform();
        platform.mShowWord = showWord;
        platform.mIcon = icon;
        platform.mGrayIcon = grayIcon;
        platform.mKeyword = keyword;
        platform.mIndex = index;
        return platform;
    }
}
