package com.alsalor.misio;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of the dialog built by WorkoutActivity.showCloseDialog: dismisses that dialog.
 */
final class CloseClickListener implements View.OnClickListener {
    private final WorkoutActivity activity;
    private final Dialog dialog;

    CloseClickListener(WorkoutActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
