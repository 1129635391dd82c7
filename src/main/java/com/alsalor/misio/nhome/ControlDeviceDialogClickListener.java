/*
 * View click listener that keeps a single Dialog and hands it, together with the clicked view, to
 * NPlayTabFragment._lambda$showConnectDeviceDialog_control$6 on every click.
 */
package com.alsalor.misio.nhome;

import android.app.Dialog;
import android.view.View;

final class ControlDeviceDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;

    private ControlDeviceDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Dialog dialog) {
        return new ControlDeviceDialogClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        NPlayTabFragment._lambda$showConnectDeviceDialog_control$6(dialog, v);
    }
}
