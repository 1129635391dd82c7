package com.alsalor.misio;

import android.view.View;

/**
 * First button of the exit dialog of WorkoutActivity: closes the dialog and leaves the workout.
 */
final class ButtonAListener implements View.OnClickListener {
    private final WorkoutActivity activity;

    ButtonAListener(WorkoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
