/*
 * Turns each click into a call to a static NMessageCentralFragment handler that receives the
 * fragment captured at creation and the view that was clicked.
 */
package com.alsalor.misio.nmessage;

import android.view.View;

/**
 * Forwards clicks to NMessageCentralFragment.onBuildFourthClick, holding the fragment strongly.
 */
final class CentralSystemClickListener implements View.OnClickListener {
  private final NMessageCentralFragment fragment;

  private CentralSystemClickListener(NMessageCentralFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    NMessageCentralFragment.onBuildFourthClick(fragment, view);
  }

  /**
   * Creates a new listener on every call; the constructor is private, so there is no other way to
   * obtain one.
   */
  public static View.OnClickListener create(NMessageCentralFragment fragment) {
    return new CentralSystemClickListener(fragment);
  }
}
