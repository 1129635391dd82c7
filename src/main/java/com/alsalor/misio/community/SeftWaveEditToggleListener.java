/*
 * Adapts ToggleButton.OnToggleChanged to SeftWaveEditActivity: each toggle change passes the
 * activity bound in create and the new on/off state to the static onWaveShareToggle.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.view.ToggleButton;

final class SeftWaveEditToggleListener implements ToggleButton.OnToggleChanged {
  private final SeftWaveEditActivity activity;

  private SeftWaveEditToggleListener(SeftWaveEditActivity activity) {
    this.activity = activity;
  }

  public static ToggleButton.OnToggleChanged create(SeftWaveEditActivity activity) {
    return new SeftWaveEditToggleListener(activity);
  }

  @Override
  public void onToggle(boolean on) {
    SeftWaveEditActivity.onWaveShareToggle(activity, on);
  }
}
