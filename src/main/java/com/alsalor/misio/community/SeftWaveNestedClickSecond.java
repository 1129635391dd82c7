package com.alsalor.misio.community;

import android.view.View;

/**
 * Same shape as SeftWaveNestedClickFirst, but routes to a different activity handler.
 */
final class SeftWaveNestedClickSecond implements View.OnClickListener {
  private final SeftWaveActivity activity;

  private SeftWaveNestedClickSecond(SeftWaveActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SeftWaveActivity activity) {
    return new SeftWaveNestedClickSecond(activity);
  }

  @Override
  public void onClick(View view) {
    SeftWaveActivity._lambda$null$3(activity, view);
  }
}
