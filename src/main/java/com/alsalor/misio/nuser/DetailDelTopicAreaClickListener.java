/*
 * Forwards each click to the static NPersonalProfileDetailFragment.handleShowDialogDelTopic27 with
 * the fragment bound by create and the clicked view; the listener holds nothing else.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailDelTopicAreaClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailDelTopicAreaClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailDelTopicAreaClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleShowDialogDelTopic27(fragment,v);
  }
}
