package com.alsalor.misio.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Scales the app's display density so that the screen width is always DESIGN_WIDTH_DP dp wide,
 * the width the layouts are drawn for. Font scaling chosen by the user is kept.
 */
public class DisplayScaler {

    public static final float DESIGN_WIDTH_DP = 360f;

    public static void adjustDisplayDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics.widthPixels <= 0 || metrics.density <= 0) return;
        float fontScale = metrics.scaledDensity / metrics.density;
        float density = metrics.widthPixels / DESIGN_WIDTH_DP;
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
    }
}
