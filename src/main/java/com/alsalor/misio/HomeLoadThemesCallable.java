/*
 * A stateless Callable whose call returns the value of HomeActivity.loadLocalThemes.
 */
package com.alsalor.misio;

import java.util.concurrent.Callable;

final class HomeLoadThemesCallable implements Callable {
    private static final HomeLoadThemesCallable instance = new HomeLoadThemesCallable();

    private HomeLoadThemesCallable() {
    }

    public static Callable create() {
        return instance;
    }

    @Override
    public Object call() throws Exception {
        // Any exception thrown by loadLocalThemes propagates to whoever runs this callable.
        return HomeActivity.loadLocalThemes();
    }
}
