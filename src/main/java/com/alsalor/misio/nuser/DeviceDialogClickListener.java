/*
 * Click listener that keeps the Dialog it was made with and, on each click, hands that dialog and
 * the clicked view to NFriendListActivity._lambda$showConnectDeviceDialog_control$3.
 */
package com.alsalor.misio.nuser;

import android.app.Dialog;
import android.view.View;

final class DeviceDialogClickListener implements View.OnClickListener {
  private final Dialog dialog;

  private DeviceDialogClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  /**
   * The constructor is private, so this factory is the only way to get an instance.
   */
  public static View.OnClickListener create(Dialog dialog) {
    return new DeviceDialogClickListener(dialog);
  }

  @Override
  public void onClick(View view) {
    NFriendListActivity._lambda$showConnectDeviceDialog_control$3(dialog, view);
  }
}
