package com.alsalor.misio.nuser;

import android.view.View;

/**
 * Forwards a click to handleShowSelfWaveOperDialog21 with the fragment only. It carries no
 * position or content.
 */
final class DetailShowSelfWaveOper21ClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailShowSelfWaveOper21ClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailShowSelfWaveOper21ClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleShowSelfWaveOperDialog21(fragment,v);
  }
}
