/*
 * Wraps a HomeActivity as a Runnable. Running it calls HomeActivity.showMonsterDialogLater for the
 * captured activity.
 */
package com.alsalor.misio;

final class HomeReleaseRunnable implements Runnable {
    private final HomeActivity activity;

    private HomeReleaseRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    /**
     * A new runnable per call, since each carries its own activity.
     */
    public static Runnable create(HomeActivity homeActivity) {
        return new HomeReleaseRunnable(homeActivity);
    }

    @Override
    public void run() {
        HomeActivity.showMonsterDialogLater(this.activity);
    }
}
