/*
 * Click listener that forwards each click, with the clicked view and the Dialog captured at
 * creation, to NFriendListActivity._lambda$showConnectDeviceDialog_control$4.
 */
package com.alsalor.misio.nuser;

import android.app.Dialog;
import android.view.View;

final class ConnectDeviceDialogClickListener implements View.OnClickListener {
  /**
   * Holds the dialog and not an activity, so the handler receives only the dialog and the view.
   */
  private final Dialog dialog;

  private ConnectDeviceDialogClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(Dialog dialog) {
    return new ConnectDeviceDialogClickListener(dialog);
  }

  @Override public void onClick(View view) {
    NFriendListActivity._lambda$showConnectDeviceDialog_control$4(dialog, view);
  }
}
