/*
 * Click listener that forwards each click, with its view and the captured fragment, to the
 * fragment's static _lambda$initListener$2 method.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class AAFBackClickListener implements View.OnClickListener {
  private final NPersonalProfileAAFFragment fragment;

  /**
   * Holds a strong reference to the fragment for as long as the listener itself is kept.
   */
  private AAFBackClickListener(NPersonalProfileAAFFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileAAFFragment fragment) {
    return new AAFBackClickListener(fragment);
  }

  @Override public void onClick(View view) {
    NPersonalProfileAAFFragment._lambda$initListener$2(fragment, view);
  }
}
