/*
 * View click listener that stores a SeftWaveFragment and a list position when create runs. Each
 * click forwards the fragment, that position and the clicked View to a static SeftWaveFragment
 * method.
 */
package com.alsalor.misio.community.personal;

import android.view.View;

final class DelWaveConfirmListener implements View.OnClickListener {
  private final SeftWaveFragment fragment;
  private final int position;

  private DelWaveConfirmListener(SeftWaveFragment fragment, int position) {
    this.fragment = fragment;
    // The position is fixed here and does not follow later changes to the list it came from.
    this.position = position;
  }

  public static View.OnClickListener create(SeftWaveFragment fragment, int position) {
    return new DelWaveConfirmListener(fragment, position);
  }

  @Override
  public void onClick(View v) {
    SeftWaveFragment._lambda$delWaveDialog$14(fragment, position, v);
  }
}
