/*
 * Click listener that fixes an activity and an int position when created, so a later click hands
 * _lambda$delWaveDialog$11 the position chosen at creation, not a value read at click time.
 */
package com.alsalor.misio.community;

import android.view.View;

final class SeftWaveDelDialogPositionClick implements View.OnClickListener {
  private final SeftWaveActivity activity;

  private final int position;

  private SeftWaveDelDialogPositionClick(SeftWaveActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  public static View.OnClickListener create(SeftWaveActivity activity, int position) {
    return new SeftWaveDelDialogPositionClick(activity, position);
  }

  @Override
  public void onClick(View view) {
    SeftWaveActivity._lambda$delWaveDialog$11(activity, position, view);
  }
}
