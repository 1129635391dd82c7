package com.alsalor.misio.nuser;

import android.view.View;

/**
 * Forwards clicks to handleShowBlockUserDialog30 with the fragment captured at creation and no
 * extra state.
 */
final class DetailShowBlockUser30ClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailShowBlockUser30ClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailShowBlockUser30ClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleShowBlockUserDialog30(fragment,v);
  }
}
