package com.alsalor.misio.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * dp to px conversion and the immersive status bar helpers the screens use.
 */
public class DisplayUtil {

    /**
     * dp to px, for example 10 dp at density 2 gives 20 px.
     */
    public static float dpToPx(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Lets the content draw under the status bar: translucent (system scrim) when translucent is
     * true, fully transparent otherwise. Pair with applyImmersiveTop for the content's top inset.
     */
    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Adds the status bar height to the view's top padding, so it starts below the status bar.
     */
    public static void applyImmersiveTop(Context context, View view) {
        if (view == null) {
            return;
        }
        int h = DeviceUtils.getStatusBarHeight(context);
        if (h > 0) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + h, view.getPaddingRight(),
                    view.getPaddingBottom());
        }
    }

    /**
     * Height of the system navigation bar in px, 0 when the platform defines none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
