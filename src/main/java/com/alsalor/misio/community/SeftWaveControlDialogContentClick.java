/*
 * View click listener that passes each click, with the clicked View, to
 * SeftWaveActivity._lambda$null$2 for the activity captured when create was called.
 */
package com.alsalor.misio.community;

import android.view.View;

final class SeftWaveControlDialogContentClick implements View.OnClickListener {
  private final SeftWaveActivity activity;

  private SeftWaveControlDialogContentClick(SeftWaveActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SeftWaveActivity activity) {
    return new SeftWaveControlDialogContentClick(activity);
  }

  @Override
  public void onClick(View view) {
    SeftWaveActivity._lambda$null$2(activity, view);
  }
}
