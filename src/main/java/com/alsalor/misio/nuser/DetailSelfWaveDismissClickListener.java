/*
 * Forwards each click to the static NPersonalProfileDetailFragment.handleShowSelfWaveOperDialog21,
 * passing the fragment captured by create and the clicked view; nothing else is stored.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailSelfWaveDismissClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailSelfWaveDismissClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailSelfWaveDismissClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleShowSelfWaveOperDialog21(fragment,v);
  }
}
