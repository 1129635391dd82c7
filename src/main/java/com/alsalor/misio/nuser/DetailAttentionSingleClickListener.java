/*
 * Holds the fragment passed to create and, on click, calls the static
 * NPersonalProfileDetailFragment.handleInitListener6 with that fragment and the view that was
 * clicked.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailAttentionSingleClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailAttentionSingleClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailAttentionSingleClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleInitListener6(fragment,v);
  }
}
