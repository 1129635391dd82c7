package com.alsalor.misio;

/**
 * A play longer than 60 s ended: its record is sent and the end-of-play dialog asks for the
 * user's verdict.
 */
final class LongPlayStopRunnable implements Runnable {
    private final PlayActivity activity;

    LongPlayStopRunnable(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.submitPlayRecord();
        activity.showPlayDialog();
    }
}
