/*
 * Wraps a HomeActivity as a plain Runnable. Whatever executes it calls HomeActivity.onHeartBeatUi
 * for that activity.
 */
package com.alsalor.misio;

final class HomeDeferredRunnable implements Runnable {
    private final HomeActivity activity;

    private HomeDeferredRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    /**
     * A new instance per call, because each holds its own activity reference.
     */
    public static Runnable create(HomeActivity homeActivity) {
        return new HomeDeferredRunnable(homeActivity);
    }

    @Override
    public void run() {
        HomeActivity.onHeartBeatUi(this.activity);
    }
}
