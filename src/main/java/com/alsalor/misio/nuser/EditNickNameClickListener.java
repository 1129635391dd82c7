/*
 * Binds an NPersonalProfileEditFragment at creation and sends each click to
 * NPersonalProfileEditFragment.handleInitListener9 with that fragment and the clicked view.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class EditNickNameClickListener implements View.OnClickListener {
  private final NPersonalProfileEditFragment fragment;

  private EditNickNameClickListener(NPersonalProfileEditFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileEditFragment fragment) {
    return new EditNickNameClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileEditFragment.handleInitListener9(fragment,v);
  }
}
