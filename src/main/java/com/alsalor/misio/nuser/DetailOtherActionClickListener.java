/*
 * Binds a fragment at creation and sends every click to
 * NPersonalProfileDetailFragment.handleInitListener14, passing the fragment and the clicked view
 * without change.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailOtherActionClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailOtherActionClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailOtherActionClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleInitListener14(fragment,v);
  }
}
