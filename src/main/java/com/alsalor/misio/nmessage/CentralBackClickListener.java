/*
 * Wraps one NMessageCentralFragment so that a click on any view it is set on invokes a static
 * handler with that fragment and view.
 */
package com.alsalor.misio.nmessage;

import android.view.View;

/**
 * Forwards clicks to NMessageCentralFragment.onFirstClick, holding the fragment strongly.
 */
final class CentralBackClickListener implements View.OnClickListener {
  private final NMessageCentralFragment fragment;

  private CentralBackClickListener(NMessageCentralFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    NMessageCentralFragment.onFirstClick(fragment, view);
  }

  /**
   * Sole way to build an instance, because the constructor is private; each call returns a new
   * object.
   */
  public static View.OnClickListener create(NMessageCentralFragment fragment) {
    return new CentralBackClickListener(fragment);
  }
}
