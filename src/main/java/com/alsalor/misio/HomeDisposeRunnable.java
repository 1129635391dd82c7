/*
 * Wraps a HomeActivity as a Runnable. Running it calls HomeActivity.retryMonsterMac for the
 * captured activity.
 */
package com.alsalor.misio;

final class HomeDisposeRunnable implements Runnable {
    private final HomeActivity activity;

    private HomeDisposeRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    /**
     * Not shared, since each runnable is tied to the activity it was created with.
     */
    public static Runnable create(HomeActivity homeActivity) {
        return new HomeDisposeRunnable(homeActivity);
    }

    @Override
    public void run() {
        HomeActivity.retryMonsterMac(this.activity);
    }
}
