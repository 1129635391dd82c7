package com.alsalor.misio.nuser;

import android.view.View;

/**
 * Keeps the fragment strongly referenced for as long as the view holds this listener.
 */
final class AAFFifthClickListener implements View.OnClickListener {
  private final NPersonalProfileAAFFragment fragment;

  private AAFFifthClickListener(NPersonalProfileAAFFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileAAFFragment fragment) {
    return new AAFFifthClickListener(fragment);
  }

  @Override public void onClick(View view) {
    NPersonalProfileAAFFragment._lambda$initListener$5(fragment, view);
  }
}
