package com.alsalor.misio;

import android.view.View;

/**
 * The Jiong choice of the end-of-play dialog: the play is kept with favour false, then the screen closes.
 */
final class PlayDialogJiongListener implements View.OnClickListener {
    private final PlayActivity activity;

    PlayDialogJiongListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.onPlayDataReady(activity.playData, activity.simpData, activity.playDuration, false);
        activity.finish();
    }
}
