package com.alsalor.misio.nuser;

import android.app.Dialog;
import android.view.View;

/**
 * Holds only the dialog and no fragment. Clicks go to handleDelWaveDialog20 with that dialog.
 */
final class DetailDelWaveDialog20ClickListener implements View.OnClickListener {
  private final Dialog dialog;

  private DetailDelWaveDialog20ClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(Dialog dialog) {
    return new DetailDelWaveDialog20ClickListener(dialog);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleDelWaveDialog20(dialog,v);
  }
}
