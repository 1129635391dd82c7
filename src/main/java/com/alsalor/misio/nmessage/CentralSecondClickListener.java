package com.alsalor.misio.nmessage;

import android.view.View;

/**
 * Forwards clicks to NMessageCentralFragment.onSecondClick, holding the fragment strongly.
 */
final class CentralSecondClickListener implements View.OnClickListener {
  private final NMessageCentralFragment fragment;

  private CentralSecondClickListener(NMessageCentralFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    NMessageCentralFragment.onSecondClick(fragment, view);
  }

  public static View.OnClickListener create(NMessageCentralFragment fragment) {
    return new CentralSecondClickListener(fragment);
  }
}
