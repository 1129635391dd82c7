/*
 * Combines a fragment, a list position and a Dialog; on click all three plus the clicked view go
 * to the static NPersonalProfileDetailFragment.handleDelWaveDialog19.
 */
package com.alsalor.misio.nuser;

import android.app.Dialog;
import android.view.View;

final class DetailDelWaveConfirmClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private final int position;

  /**
   * The same Dialog instance given to create; every click hands this one dialog to the handler.
   */
  private final Dialog dialog;

  private DetailDelWaveConfirmClickListener(NPersonalProfileDetailFragment fragment, int position,
      Dialog dialog) {
    this.fragment = fragment;
    this.position = position;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment, int position,
      Dialog dialog) {
    return new DetailDelWaveConfirmClickListener(fragment, position, dialog);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleDelWaveDialog19(fragment,position,dialog,v);
  }
}
