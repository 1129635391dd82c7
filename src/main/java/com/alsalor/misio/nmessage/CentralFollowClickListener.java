/*
 * Connects a view click to a static NMessageCentralFragment handler, supplying the fragment
 * captured at creation and the view that was clicked.
 */
package com.alsalor.misio.nmessage;

import android.view.View;

/**
 * Forwards clicks to NMessageCentralFragment.onBuildFirstClick, holding the fragment strongly.
 */
final class CentralFollowClickListener implements View.OnClickListener {
  private final NMessageCentralFragment fragment;

  private CentralFollowClickListener(NMessageCentralFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    NMessageCentralFragment.onBuildFirstClick(fragment, view);
  }

  /**
   * This factory is the only way in, because the constructor is private, and each call yields a
   * distinct listener instance.
   */
  public static View.OnClickListener create(NMessageCentralFragment fragment) {
    return new CentralFollowClickListener(fragment);
  }
}
