/*
 * Adapts View.OnClickListener to a static NMessageCentralFragment handler; the fragment is fixed
 * at creation and the clicked view is passed on unchanged.
 */
package com.alsalor.misio.nmessage;

import android.view.View;

/**
 * Forwards clicks to NMessageCentralFragment.onBuildThirdClick, holding the fragment strongly.
 */
final class CentralAccostClickListener implements View.OnClickListener {
  private final NMessageCentralFragment fragment;

  private CentralAccostClickListener(NMessageCentralFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    NMessageCentralFragment.onBuildThirdClick(fragment, view);
  }

  /**
   * The private constructor leaves this factory as the only entry point, and every call builds a
   * separate listener.
   */
  public static View.OnClickListener create(NMessageCentralFragment fragment) {
    return new CentralAccostClickListener(fragment);
  }
}
