/*
 * Click listener that forwards each click and its view, along with the fragment given to create,
 * to NPersonalProfileAAFFragment._lambda$initListener$1.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class AAFClearSearchClickListener implements View.OnClickListener {
  private final NPersonalProfileAAFFragment fragment;

  private AAFClearSearchClickListener(NPersonalProfileAAFFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call builds a new listener, so two listeners for the same fragment are distinct objects.
   */
  public static View.OnClickListener create(NPersonalProfileAAFFragment fragment) {
    return new AAFClearSearchClickListener(fragment);
  }

  @Override public void onClick(View view) {
    NPersonalProfileAAFFragment._lambda$initListener$1(fragment, view);
  }
}
