package com.alsalor.misio;

import android.view.View;

/**
 * The Shuang choice of the end-of-play dialog: the play is kept with favour true, then the screen closes.
 */
final class PlayDialogShuangListener implements View.OnClickListener {
    private final PlayActivity activity;

    PlayDialogShuangListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.onPlayDataReady(activity.playData, activity.simpData, activity.playDuration, true);
        activity.finish();
    }
}
