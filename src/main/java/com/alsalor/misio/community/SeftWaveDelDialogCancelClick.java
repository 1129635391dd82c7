/*
 * Click listener holding one SeftWaveActivity; each onClick passes that activity and the clicked
 * View to _lambda$delWaveDialog$10, and the private constructor leaves create as the only factory.
 */
package com.alsalor.misio.community;

import android.view.View;

final class SeftWaveDelDialogCancelClick implements View.OnClickListener {
  private final SeftWaveActivity activity;

  private SeftWaveDelDialogCancelClick(SeftWaveActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SeftWaveActivity activity) {
    return new SeftWaveDelDialogCancelClick(activity);
  }

  @Override
  public void onClick(View view) {
    SeftWaveActivity._lambda$delWaveDialog$10(activity, view);
  }
}
