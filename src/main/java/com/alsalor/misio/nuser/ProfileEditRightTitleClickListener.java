/*
 * Stateless click listener shared through one static instance; each click passes only the clicked
 * view, with no fragment reference, to NPersonalProfileEditFragment._lambda$initListener$3.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class ProfileEditRightTitleClickListener implements View.OnClickListener {
  private static final ProfileEditRightTitleClickListener INSTANCE =
      new ProfileEditRightTitleClickListener();

  private ProfileEditRightTitleClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    NPersonalProfileEditFragment._lambda$initListener$3(view);
  }
}
