/*
 * Keeps just a Dialog and, when clicked, calls
 * NPersonalProfileDetailFragment.handleDelWaveDialog18 with that dialog and the clicked view; it
 * holds no fragment.
 */
package com.alsalor.misio.nuser;

import android.app.Dialog;
import android.view.View;

final class DetailDelWaveDialogClickListener implements View.OnClickListener {
  private final Dialog dialog;

  private DetailDelWaveDialogClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(Dialog dialog) {
    return new DetailDelWaveDialogClickListener(dialog);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleDelWaveDialog18(dialog,v);
  }
}
