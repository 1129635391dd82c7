// Stand-in for the Aliyun Alink IoT SDK ScreenTools (closed SDK): dp to px from the display metrics.
package com.aliyun.alink.tools;

import android.content.Context;

public class ScreenTools {
    public static float convertDp2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
