/*
 * Key listener that hands each key event (view, key code and event) to the fragment's static
 * _lambda$initListener$7 and returns that method's answer.
 */
package com.alsalor.misio.nuser;

import android.view.KeyEvent;
import android.view.View;

final class AAFKeyListener implements View.OnKeyListener {
  private final NPersonalProfileAAFFragment fragment;

  private AAFKeyListener(NPersonalProfileAAFFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnKeyListener create(NPersonalProfileAAFFragment fragment) {
    return new AAFKeyListener(fragment);
  }

  /**
   * The boolean goes back to Android unchanged, and true there marks the key event as consumed.
   */
  @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
    return NPersonalProfileAAFFragment._lambda$initListener$7(fragment, v, keyCode, event);
  }
}
