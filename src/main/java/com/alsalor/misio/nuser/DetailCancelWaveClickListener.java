/*
 * Holds the fragment supplied to create and, on click, hands it with the clicked view to the
 * static NPersonalProfileDetailFragment.handleShowSelfWaveOperDialog26, where all handling
 * happens.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailCancelWaveClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailCancelWaveClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailCancelWaveClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleShowSelfWaveOperDialog26(fragment,v);
  }
}
