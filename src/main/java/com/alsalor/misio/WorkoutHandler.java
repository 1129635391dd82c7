package com.alsalor.misio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of one WorkoutActivity. Message 0 plays the sound sample in arg1 once it
 * has loaded; message 1 is one 50 ms tick of CountdownTask.
 */
final class WorkoutHandler extends Handler {
    static final int MSG_SOUND_LOADED = 0;
    static final int MSG_TICK = 1;
    // 20 ticks of 50 ms make one second.
    private static final int TICKS_PER_SECOND = 20;
    private static final int ROUND_SECONDS = 6;

    private final WorkoutActivity activity;
    private int ticks = 0;

    WorkoutHandler(WorkoutActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_SOUND_LOADED) {
            activity.soundPool.play(msg.arg1, 1, 1, 0, 0, 1);
        } else if (msg.what == MSG_TICK) {
            tick();
        }
    }

    /**
     * The arc fills once per round; every second the round and total counters drop by one, and
     * a finished round takes one from timesLeft. When the time or the rounds run out the timer
     * stops (isRunning is cleared, so the next play click starts anew), 0 is written to the device and the exit dialog is shown.
     */
    private void tick() {
        if (!activity.isRunning || activity.finished) {
            return;
        }
        ticks++;
        activity.progressValue = (ticks % (TICKS_PER_SECOND * ROUND_SECONDS)) * 100f / (TICKS_PER_SECOND * ROUND_SECONDS);
        activity.progressArc.setProgress((int) activity.progressValue);
        if (ticks % TICKS_PER_SECOND != 0) {
            return;
        }
        activity.totalSeconds--;
        activity.roundSeconds--;
        if (activity.roundSeconds <= 0) {
            activity.timesLeft--;
            activity.roundSeconds = ROUND_SECONDS;
            activity.currentIndex++;
        }
        activity.timeLeftText.setText(com.alsalor.misio.util.StringUtils.formatSeconds(activity.totalSeconds));
        activity.timesLeftText.setText(activity.timesLeft + "");
        activity.leftTimeText.setText(activity.roundSeconds + "");
        if (activity.totalSeconds <= 0 || activity.timesLeft <= 0) {
            activity.finished = true;
            activity.isRunning = false;
            if (activity.countdownTimer != null) {
                activity.countdownTimer.cancel();
                activity.countdownTimer = null;
            }
            com.alsalor.misio.exble.BLEManagerClass.vibrate(0);
            activity.showExitDialog();
        }
    }
}
