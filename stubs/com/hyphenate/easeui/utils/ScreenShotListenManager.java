// Stand-in for the EaseUI kit's screenshot watcher (customised Easemob UI kit, not served).
// Nothing starts a watch here, so stopping has nothing to stop.
package com.hyphenate.easeui.utils;

import android.content.Context;

public class ScreenShotListenManager {
    private final Context context;

    private ScreenShotListenManager(Context context) {
        this.context = context;
    }

    public static ScreenShotListenManager getInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void stopListen() {
    }
}
