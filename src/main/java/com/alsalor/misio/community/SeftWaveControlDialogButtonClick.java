/*
 * Click listener holding one SeftWaveActivity; each click passes that activity and the clicked
 * view to the static SeftWaveActivity._lambda$null$3.
 */
package com.alsalor.misio.community;

import android.view.View;

/**
 * Same shape as SeftWaveControlDialogContentClick, but routes to a different activity handler.
 */
final class SeftWaveControlDialogButtonClick implements View.OnClickListener {
  private final SeftWaveActivity activity;

  private SeftWaveControlDialogButtonClick(SeftWaveActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call makes a new listener bound to the given activity.
   */
  public static View.OnClickListener create(SeftWaveActivity activity) {
    return new SeftWaveControlDialogButtonClick(activity);
  }

  @Override
  public void onClick(View view) {
    SeftWaveActivity._lambda$null$3(activity, view);
  }
}
