/*
 * Forwards each click to the static NPersonalProfileDetailFragment.handleInitListener3 with the
 * fragment given to create and the clicked view; there is no other state.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailMoreClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailMoreClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailMoreClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleInitListener3(fragment,v);
  }
}
