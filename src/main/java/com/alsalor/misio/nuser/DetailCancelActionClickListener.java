/*
 * Wraps one fragment reference and, when clicked, calls
 * NPersonalProfileDetailFragment.handleInitListener8 with that fragment and the clicked view; all
 * behaviour lives in the static handler.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailCancelActionClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailCancelActionClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailCancelActionClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleInitListener8(fragment,v);
  }
}
