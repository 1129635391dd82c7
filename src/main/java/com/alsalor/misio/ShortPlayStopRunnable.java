package com.alsalor.misio;

/**
 * A play of 60 s or less ended: nothing is kept and the screen closes.
 */
final class ShortPlayStopRunnable implements Runnable {
    private final PlayActivity activity;

    ShortPlayStopRunnable(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
