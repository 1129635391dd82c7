package com.alsalor.misio.nmessage;

import android.view.View;

/**
 * Forwards clicks to NMessageCentralFragment.onBuildFirstClick, holding the fragment strongly.
 */
final class CentralBuildFirstClickListener implements View.OnClickListener {
  private final NMessageCentralFragment fragment;

  private CentralBuildFirstClickListener(NMessageCentralFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    NMessageCentralFragment.onBuildFirstClick(fragment, view);
  }

  public static View.OnClickListener create(NMessageCentralFragment fragment) {
    return new CentralBuildFirstClickListener(fragment);
  }
}
