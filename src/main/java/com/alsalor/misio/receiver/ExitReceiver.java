/*
 * Finishes the activity given at construction when a broadcast with the FINISH action arrives;
 * broadcasts with any other action are ignored.
 */
package com.alsalor.misio.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ExitReceiver extends BroadcastReceiver {

    private final Activity activity;

    public ExitReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.alsalor.misio.util.FINISH".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
