/*
 * Stores a fragment and an int position at creation and, on click, calls
 * NPersonalProfileDetailFragment.handleShowDialogDelTopic29 with both and the clicked view.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailConfirmDelTopicClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  /**
   * Fixed when the listener is made; later list changes do not update it.
   */
  private final int position;

  private DetailConfirmDelTopicClickListener(NPersonalProfileDetailFragment fragment,
      int position) {
    this.fragment = fragment;
    this.position = position;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment, int position) {
    return new DetailConfirmDelTopicClickListener(fragment, position);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleShowDialogDelTopic29(fragment,position,v);
  }
}
