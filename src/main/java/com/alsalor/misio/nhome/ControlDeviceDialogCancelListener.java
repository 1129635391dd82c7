/*
 * Click listener bound to one Dialog; each click forwards that dialog and the clicked view to
 * NPlayTabFragment._lambda$showConnectDeviceDialog_control$7. It holds no fragment reference, only
 * the dialog.
 */
package com.alsalor.misio.nhome;

import android.app.Dialog;
import android.view.View;

final class ControlDeviceDialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    private ControlDeviceDialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Dialog dialog) {
        return new ControlDeviceDialogCancelListener(dialog);
    }

    @Override
    public void onClick(View v) {
        NPlayTabFragment._lambda$showConnectDeviceDialog_control$7(dialog, v);
    }
}
