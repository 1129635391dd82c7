/*
 * Forwards clicks to a static handler on NMessageCentralFragment, passing the fragment fixed at
 * construction together with the clicked view.
 */
package com.alsalor.misio.nmessage;

import android.view.View;

/**
 * Forwards clicks to NMessageCentralFragment.onSecondClick, holding the fragment strongly.
 */
final class CentralServiceClickListener implements View.OnClickListener {
  private final NMessageCentralFragment fragment;

  private CentralServiceClickListener(NMessageCentralFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    NMessageCentralFragment.onSecondClick(fragment, view);
  }

  /**
   * Because the constructor is private, this factory is the only way to get an instance, and every
   * call makes a new one.
   */
  public static View.OnClickListener create(NMessageCentralFragment fragment) {
    return new CentralServiceClickListener(fragment);
  }
}
