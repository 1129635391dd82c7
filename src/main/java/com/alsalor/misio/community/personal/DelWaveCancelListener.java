/*
 * View click listener built by create around one SeftWaveFragment; each click passes that fragment
 * and the clicked View to a static SeftWaveFragment method. Every create call returns a new
 * instance.
 */
package com.alsalor.misio.community.personal;

import android.view.View;

final class DelWaveCancelListener implements View.OnClickListener {
  private final SeftWaveFragment fragment;

  private DelWaveCancelListener(SeftWaveFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SeftWaveFragment fragment) {
    return new DelWaveCancelListener(fragment);
  }

  @Override
  public void onClick(View v) {
    SeftWaveFragment._lambda$delWaveDialog$15(fragment, v);
  }
}
