/*
 * Forwards a click on its view to NMessageAccostListFragment.onBackClick, passing the fragment
 * captured at creation as the first argument and the clicked view as the second.
 */
package com.alsalor.misio.nmessage;

import android.view.View;

final class AccostBackClickListener implements View.OnClickListener {
  private final NMessageAccostListFragment fragment;

  private AccostBackClickListener(NMessageAccostListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    NMessageAccostListFragment.onBackClick(fragment, view);
  }

  public static View.OnClickListener create(NMessageAccostListFragment fragment) {
    return new AccostBackClickListener(fragment);
  }
}
