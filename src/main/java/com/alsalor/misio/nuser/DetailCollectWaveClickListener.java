/*
 * Captures a fragment, a list position and a boolean flag when created; on click it passes all
 * three, plus the clicked view, to NPersonalProfileDetailFragment.handleShowSelfWaveOperDialog24.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailCollectWaveClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  /**
   * Copied when create is called, so if the list shifts later the click still reports this older
   * index.
   */
  private final int position;

  private final boolean flag;

  private DetailCollectWaveClickListener(NPersonalProfileDetailFragment fragment,
      int position, boolean flag) {
    this.fragment = fragment;
    this.position = position;
    this.flag = flag;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment, int position,
      boolean flag) {
    return new DetailCollectWaveClickListener(fragment, position, flag);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleShowSelfWaveOperDialog24(fragment,position,flag,v);
  }
}
