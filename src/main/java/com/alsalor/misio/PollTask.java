package com.alsalor.misio;

import android.os.Message;

import java.util.TimerTask;

/**
 * PlayActivity's 50 ms timer tick: hands the next queued motor level, if any, to the
 * main-thread handler.
 */
final class PollTask extends TimerTask {
    private final PlayActivity activity;

    PollTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pendingLevels.isEmpty()) {
            return;
        }
        Message m = Message.obtain();
        m.what = activity.MSG_MOTOR_LEVEL;
        m.arg1 = activity.pendingLevels.remove(0);
        activity.handler.sendMessage(m);
    }
}
