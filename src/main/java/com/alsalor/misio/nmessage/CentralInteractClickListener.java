/*
 * Binds one NMessageCentralFragment at creation and turns every click on the views it is attached
 * to into a call to a static handler on that fragment.
 */
package com.alsalor.misio.nmessage;

import android.view.View;

/**
 * Forwards clicks to NMessageCentralFragment.onBuildSecondClick, holding the fragment strongly.
 */
final class CentralInteractClickListener implements View.OnClickListener {
  private final NMessageCentralFragment fragment;

  private CentralInteractClickListener(NMessageCentralFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    NMessageCentralFragment.onBuildSecondClick(fragment, view);
  }

  /**
   * The constructor is private, so instances come only from here; a new listener is built on each
   * call.
   */
  public static View.OnClickListener create(NMessageCentralFragment fragment) {
    return new CentralInteractClickListener(fragment);
  }
}
