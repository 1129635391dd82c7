package com.alsalor.misio;

import java.util.TimerTask;

/**
 * The 50 ms timer step of WorkoutActivity. It runs on the Timer thread, so it only hands the
 * tick to the activity's handler, which updates the views on the main thread.
 */
final class CountdownTask extends TimerTask {
    private final WorkoutActivity activity;

    CountdownTask(WorkoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(WorkoutHandler.MSG_TICK);
    }
}
