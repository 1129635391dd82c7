package com.alsalor.misio;

import android.os.AsyncTask;

/**
 * Sends the play record of a signed-in user (SaveRecordTask), unless one is still on its way.
 */
final class SubmitRetryRunnable implements Runnable {
    private final PlayActivity activity;

    SubmitRetryRunnable(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.saveRecordTask == null || activity.saveRecordTask.getStatus() == AsyncTask.Status.FINISHED) {
            activity.saveRecordTask = activity.new SaveRecordTask();
            activity.saveRecordTask.execute();
        }
    }
}
