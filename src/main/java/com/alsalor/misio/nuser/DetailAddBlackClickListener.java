/*
 * Sends a view click to the static NPersonalProfileDetailFragment.handleInitListener12, passing
 * the fragment captured by create and the clicked view; the listener keeps no other state.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailAddBlackClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailAddBlackClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailAddBlackClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleInitListener12(fragment,v);
  }
}
