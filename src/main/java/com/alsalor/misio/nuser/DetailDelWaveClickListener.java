/*
 * Binds a fragment and a list position at creation; on click it passes both, with the clicked
 * view, to NPersonalProfileDetailFragment.handleShowSelfWaveOperDialog25.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailDelWaveClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  /**
   * Copied by value at creation, so it keeps this index even if the data later moves.
   */
  private final int position;

  private DetailDelWaveClickListener(NPersonalProfileDetailFragment fragment,
      int position) {
    this.fragment = fragment;
    this.position = position;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment, int position) {
    return new DetailDelWaveClickListener(fragment, position);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleShowSelfWaveOperDialog25(fragment,position,v);
  }
}
