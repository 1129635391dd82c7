/*
 * Sends clicks to NPersonalProfileDetailFragment.handleInitListener5 with the fragment bound at
 * creation and the clicked view; the listener has no state of its own.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailChatClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailChatClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailChatClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleInitListener5(fragment,v);
  }
}
