package com.alsalor.misio;

import android.view.View;

/**
 * Confirm button of the "partner has left" dialog: closes it and the play screen.
 */
final class DisconnectConfirmListener implements View.OnClickListener {
    private final PlayActivity activity;

    DisconnectConfirmListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
