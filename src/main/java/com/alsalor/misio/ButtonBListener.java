package com.alsalor.misio;

import android.view.View;

/**
 * Second button of the exit dialog of WorkoutActivity: closes the dialog and resets the counters
 * so a new workout can be started with the play button.
 */
final class ButtonBListener implements View.OnClickListener {
    private final WorkoutActivity activity;

    ButtonBListener(WorkoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.finished = false;
        activity.resetCounters();
    }
}
