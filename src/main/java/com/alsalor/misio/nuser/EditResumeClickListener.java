/*
 * Forwards clicks to the static NPersonalProfileEditFragment.handleOnResume0, passing the fragment
 * given to create and the view that was clicked; there is no other state.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class EditResumeClickListener implements View.OnClickListener {
  private final NPersonalProfileEditFragment fragment;

  private EditResumeClickListener(NPersonalProfileEditFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileEditFragment fragment) {
    return new EditResumeClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileEditFragment.handleOnResume0(fragment,v);
  }
}
