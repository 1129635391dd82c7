/*
 * Passes each click to the static NPersonalProfileDetailFragment.handleInitListener13, along with
 * the fragment captured through create and the clicked view; no other state is held.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailBlockUserClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailBlockUserClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailBlockUserClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleInitListener13(fragment,v);
  }
}
