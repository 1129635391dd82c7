package com.alsalor.misio;

import android.view.View;

/**
 * Posted when the play button starts a workout: hides the grey layer and the frame that the
 * pause branch shows.
 */
final class WorkoutStartRunnable implements Runnable {
    private final WorkoutActivity activity;

    WorkoutStartRunnable(WorkoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.greyLayer.setVisibility(View.GONE);
        activity.frameView.setVisibility(View.GONE);
    }
}
