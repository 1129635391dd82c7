/*
 * Turns a click into a call to NPersonalProfileDetailFragment.handleInitListener9 with the
 * fragment bound by create and the clicked view; no further state is kept.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailRemoveBlackClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailRemoveBlackClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailRemoveBlackClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleInitListener9(fragment,v);
  }
}
