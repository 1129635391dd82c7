/*
 * Click listener that forwards the activity given to create and the clicked View to
 * SeftWaveActivity._lambda$delWaveDialog$12 on each click.
 */
package com.alsalor.misio.community;

import android.view.View;

final class SeftWaveDelDialogClick implements View.OnClickListener {
  private final SeftWaveActivity activity;

  private SeftWaveDelDialogClick(SeftWaveActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SeftWaveActivity activity) {
    return new SeftWaveDelDialogClick(activity);
  }

  @Override
  public void onClick(View view) {
    SeftWaveActivity._lambda$delWaveDialog$12(activity, view);
  }
}
