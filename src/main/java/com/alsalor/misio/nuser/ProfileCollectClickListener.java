/*
 * Click listener bound to one NPersonalProfileFragment; each click forwards that fragment and the
 * clicked view to NPersonalProfileFragment._lambda$initListener$4.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class ProfileCollectClickListener implements View.OnClickListener {
  private final NPersonalProfileFragment fragment;

  private ProfileCollectClickListener(NPersonalProfileFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call builds a new listener holding the given fragment.
   */
  public static View.OnClickListener create(NPersonalProfileFragment fragment) {
    return new ProfileCollectClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    NPersonalProfileFragment._lambda$initListener$4(fragment, view);
  }
}
