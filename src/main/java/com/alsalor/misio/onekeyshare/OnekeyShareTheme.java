/*
 * Maps integer theme codes to theme implementations; CLASSIC, code 0, holds one ClassicTheme
 * created along with the enum. fromValue falls back to CLASSIC, so an unknown code such as 5 still
 * yields the classic theme.
 */
package com.alsalor.misio.onekeyshare;

import com.alsalor.misio.onekeyshare.themes.classic.ClassicTheme;

public enum OnekeyShareTheme {

    CLASSIC(0, new ClassicTheme());

    private final int value;
    private final OnekeyShareThemeImpl impl;

    private OnekeyShareTheme(int value, OnekeyShareThemeImpl impl) {
        this.value = value;
        this.impl = impl;
    }

    public int getValue() {
        return value;
    }

    public OnekeyShareThemeImpl getImpl() {
        return impl;
    }

    public static OnekeyShareTheme fromValue(int value) {
        for (OnekeyShareTheme one : values()) {
            if (one.value == value) {
                return one;
            }
        }
        return CLASSIC;
    }

}
