// Stand-in for the Hyphenate (Easemob) IM SDK DensityUtil (closed SDK): dp to px from the display metrics.
package com.hyphenate.util;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
