/*
 * Binds a fragment at creation and sends every click to the static
 * NPersonalProfileDetailFragment.handleInitListener11, passing the fragment and the clicked view
 * unchanged; the listener keeps nothing else.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailCancelAttentionClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailCancelAttentionClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailCancelAttentionClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleInitListener11(fragment,v);
  }
}
