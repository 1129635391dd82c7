/*
 * Connects a click to NPersonalProfileDetailFragment.handleShowDialogDelTopic28, passing the
 * fragment captured by create and the view that was clicked; the listener keeps no further state.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailCancelDelTopicClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailCancelDelTopicClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailCancelDelTopicClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleShowDialogDelTopic28(fragment,v);
  }
}
