/*
 * Forwards a click on its view to NMessageSettingFragment.onSettingClick, passing the fragment
 * captured at creation as the first argument and the clicked view as the second.
 */
package com.alsalor.misio.nmessage;

import android.view.View;

final class SettingClickListener implements View.OnClickListener {
  private final NMessageSettingFragment fragment;

  private SettingClickListener(NMessageSettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    NMessageSettingFragment.onSettingClick(fragment, view);
  }

  public static View.OnClickListener create(NMessageSettingFragment fragment) {
    return new SettingClickListener(fragment);
  }
}
