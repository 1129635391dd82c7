/*
 * Click listener fixed to a single Dialog at creation; every click sends that dialog and the view
 * that was clicked to NPlayTabFragment._lambda$showConnectDeviceDialog_play$8.
 */
package com.alsalor.misio.nhome;

import android.app.Dialog;
import android.view.View;

final class PlayDeviceDialogPlayClickListener implements View.OnClickListener {
    private final Dialog dialog;

    private PlayDeviceDialogPlayClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Dialog dialog) {
        return new PlayDeviceDialogPlayClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        NPlayTabFragment._lambda$showConnectDeviceDialog_play$8(dialog, v);
    }
}
