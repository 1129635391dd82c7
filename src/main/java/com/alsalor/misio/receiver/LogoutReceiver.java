/*
 * Finishes the activity given at construction when a broadcast with the LOGGED_OUT action arrives;
 * broadcasts with any other action are ignored.
 */
package com.alsalor.misio.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LogoutReceiver extends BroadcastReceiver {

    private final Activity activity;

    public LogoutReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.alsalor.misio.util.LOGGED_OUT".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
