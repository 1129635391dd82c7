/*
 * Callable that, when run, returns the result of NewHardwareConnectActivity.loadHardwareData for
 * the activity captured by create, doing that work on whichever thread invokes call.
 */
package com.alsalor.misio.community;

import java.util.concurrent.Callable;

final class HardwareInitCallable implements Callable {
    private final NewHardwareConnectActivity activity;

    private HardwareInitCallable(NewHardwareConnectActivity activity) {
        this.activity = activity;
    }

    public static Callable create(NewHardwareConnectActivity activity) {
        return new HardwareInitCallable(activity);
    }

    @Override
    public Object call() throws Exception {
        return NewHardwareConnectActivity.loadHardwareData(activity);
    }
}
