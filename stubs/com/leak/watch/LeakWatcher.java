// Stand-in for LeakWatcher (closed developer tool). This app never runs a watcher process, and
// there is no watcher to install.
package com.leak.watch;

import android.app.Application;

public class LeakWatcher {
    public static boolean isInWatcherProcess(Application application) {
        return false;
    }

    public static void install(Application application) {
    }
}
