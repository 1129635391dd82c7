// Replaces SwipeBackLayout (me.imid.swipebacklayout.lib, ikew0ng): makes the activity's window translucent so
// the activity below shows while the content is swiped away (public API from Android 11; older: no change).
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

public final class Utils {

    private Utils() {
    }

    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
