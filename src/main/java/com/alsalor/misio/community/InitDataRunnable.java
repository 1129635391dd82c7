/*
 * Runnable that calls NewHardwareConnectActivity._lambda$_initData$10 with the activity captured
 * by create, on whichever thread runs it.
 */
package com.alsalor.misio.community;

final class InitDataRunnable implements Runnable {
    private final NewHardwareConnectActivity activity;

    private InitDataRunnable(final NewHardwareConnectActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(final NewHardwareConnectActivity activity) {
        return new InitDataRunnable(activity);
    }

    @Override
    public void run() {
        NewHardwareConnectActivity._lambda$_initData$10(this.activity);
    }
}
