/*
 * Click listener bound to one NPersonalProfileEditFragment; each click forwards that fragment and
 * the clicked view to NPersonalProfileEditFragment._lambda$initListener$13.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class ProfileEditDeletePhotoClickListener implements View.OnClickListener {
  private final NPersonalProfileEditFragment fragment;

  private ProfileEditDeletePhotoClickListener(NPersonalProfileEditFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call builds a new listener holding the given fragment.
   */
  public static View.OnClickListener create(NPersonalProfileEditFragment fragment) {
    return new ProfileEditDeletePhotoClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    NPersonalProfileEditFragment._lambda$initListener$13(fragment, view);
  }
}
