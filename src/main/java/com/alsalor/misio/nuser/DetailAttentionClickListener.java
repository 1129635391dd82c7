/*
 * Forwards each click to NPersonalProfileDetailFragment.handleInitListener4 with the fragment
 * given to create and the clicked view, so the handling logic stays in the fragment class.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailAttentionClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailAttentionClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailAttentionClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleInitListener4(fragment,v);
  }
}
