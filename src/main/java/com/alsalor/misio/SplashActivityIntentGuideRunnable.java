/*
 * Runnable capturing a SplashActivity and an int position at create time; each run passes both to
 * SplashActivity._lambda$statrIntentGuideActivity$1. The int is copied, so the caller's later
 * changes to its variable never reach run.
 */
package com.alsalor.misio;

final class SplashActivityIntentGuideRunnable implements Runnable {
    private final  SplashActivity activity;
     private final  int position;

    private SplashActivityIntentGuideRunnable(SplashActivity activity, int position) {
        this.activity = activity;
         this.position = position;
    }

    public static Runnable create(SplashActivity activity, int position) {
        return new SplashActivityIntentGuideRunnable(activity, position);
    }

    @Override public void run() {
         SplashActivity._lambda$statrIntentGuideActivity$1(this.activity, this.position);
    }
}
