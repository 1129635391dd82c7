/*
 * Forwards each click to the static NPersonalProfileDetailFragment.handleInitListener7, passing
 * the fragment captured by create and the clicked view; nothing else is stored.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailChatSingleClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailChatSingleClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailChatSingleClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleInitListener7(fragment,v);
  }
}
