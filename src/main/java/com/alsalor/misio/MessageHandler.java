package com.alsalor.misio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alsalor.misio.util.App;

/**
 * Main-thread handler of one PlayActivity: MSG_MOTOR_LEVEL (level in arg1) is written to the
 * device as a vibration level.
 */
final class MessageHandler extends Handler {
    private final PlayActivity activity;

    MessageHandler(PlayActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == activity.MSG_MOTOR_LEVEL) {
            App.getInstance().getBLE().setVibrationLevel(msg.arg1);
            activity.lastMotorLevel = msg.arg1;
        }
    }
}
