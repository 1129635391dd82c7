// Replaces the one-letter flag class the code reads from SlidingMenu's package (com.jeremyfeinstein.slidingmenu.lib.c):
// `a` says whether the status bar can be made translucent (Android 4.4 and later), which BaseActivity checks
// before laying its content under the status bar.
package com.jeremyfeinstein.slidingmenu.lib;

import android.os.Build;

public final class c {

    public static final boolean a = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    private c() {
    }
}
