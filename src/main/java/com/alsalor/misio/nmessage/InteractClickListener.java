/*
 * Forwards a click on its view to NMessageInteractListFragment.onBackClick, passing the fragment
 * captured at creation as the first argument and the clicked view as the second.
 */
package com.alsalor.misio.nmessage;

import android.view.View;

final class InteractClickListener implements View.OnClickListener {
  private final NMessageInteractListFragment fragment;

  private InteractClickListener(NMessageInteractListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    NMessageInteractListFragment.onBackClick(fragment, view);
  }

  public static View.OnClickListener create(NMessageInteractListFragment fragment) {
    return new InteractClickListener(fragment);
  }
}
