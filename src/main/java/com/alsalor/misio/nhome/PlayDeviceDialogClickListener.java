/*
 * View click listener that keeps one Dialog. Clicks pass that dialog and the clicked view on to
 * NPlayTabFragment._lambda$showConnectDeviceDialog_play$9.
 */
package com.alsalor.misio.nhome;

import android.app.Dialog;
import android.view.View;

final class PlayDeviceDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;

    private PlayDeviceDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Dialog dialog) {
        return new PlayDeviceDialogClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        NPlayTabFragment._lambda$showConnectDeviceDialog_play$9(dialog, v);
    }
}
