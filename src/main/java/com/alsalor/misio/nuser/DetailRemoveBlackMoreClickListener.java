/*
 * Holds the fragment passed to create and, on click, calls the static
 * NPersonalProfileDetailFragment.handleInitListener10 with that fragment and the view that was
 * clicked.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailRemoveBlackMoreClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailRemoveBlackMoreClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailRemoveBlackMoreClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleInitListener10(fragment,v);
  }
}
