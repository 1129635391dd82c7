package com.alsalor.misio.community;

import android.view.View;

/**
 * Forwards clicks to the activity; it holds no view or position, only the activity.
 */
final class SeftWaveNestedClickFirst implements View.OnClickListener {
  private final SeftWaveActivity activity;

  private SeftWaveNestedClickFirst(SeftWaveActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SeftWaveActivity activity) {
    return new SeftWaveNestedClickFirst(activity);
  }

  @Override
  public void onClick(View view) {
    SeftWaveActivity._lambda$null$2(activity, view);
  }
}
