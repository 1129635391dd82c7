package com.alsalor.misio.nuser;

import android.view.View;

/**
 * Click listener that hands its fragment and each clicked view to the static handler
 * _lambda$initListener$6.
 */
final class SSEditClick6Listener implements View.OnClickListener {
  private final NPersonalProfileSSEditFragment fragment;

  private SSEditClick6Listener(NPersonalProfileSSEditFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileSSEditFragment fragment) {
    return new SSEditClick6Listener(fragment);
  }

  @Override
  public void onClick(View view) {
    NPersonalProfileSSEditFragment._lambda$initListener$6(fragment, view);
  }
}
