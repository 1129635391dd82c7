package com.alsalor.misio.nuser;

import android.view.View;

/**
 * Holds no state, so one shared instance serves every caller. The handler gets only the view.
 */
final class ProfileEditClick3Listener implements View.OnClickListener {
  private static final ProfileEditClick3Listener INSTANCE = new ProfileEditClick3Listener();

  private ProfileEditClick3Listener() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    NPersonalProfileEditFragment._lambda$initListener$3(view);
  }
}
