/*
 * Turns a click into a call to NPersonalProfileDetailFragment.handleInitListener2, supplying the
 * fragment bound at creation together with the clicked view; the listener has no state of its own.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailBackClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailBackClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailBackClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleInitListener2(fragment,v);
  }
}
