/*
 * Click listener that forwards each click, with its view and the fragment captured at creation, to
 * NPersonalProfileDetailFragment._lambda$onResume$0.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class PersonalDetailResumeClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private PersonalDetailResumeClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns the plain interface type, so callers cannot reach the fragment field.
   */
  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new PersonalDetailResumeClickListener(fragment);
  }

  @Override public void onClick(View view) {
    NPersonalProfileDetailFragment._lambda$onResume$0(fragment, view);
  }
}
