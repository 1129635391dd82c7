/*
 * Holds only a Dialog, not a fragment; each click passes that dialog and the clicked view to the
 * static NPersonalProfileDetailFragment.handleDelWaveDialog20.
 */
package com.alsalor.misio.nuser;

import android.app.Dialog;
import android.view.View;

final class DetailDelWaveCancelClickListener implements View.OnClickListener {
  private final Dialog dialog;

  private DetailDelWaveCancelClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(Dialog dialog) {
    return new DetailDelWaveCancelClickListener(dialog);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleDelWaveDialog20(dialog,v);
  }
}
