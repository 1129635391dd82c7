/*
 * Touch listener bound to one NPersonalProfileSSEditFragment; each event goes with the view and
 * fragment to NPersonalProfileSSEditFragment._lambda$initListener$0, and that method's boolean is
 * returned unchanged.
 */
package com.alsalor.misio.nuser;

import android.view.MotionEvent;
import android.view.View;

final class SSEditTouchListener implements View.OnTouchListener {
  private final NPersonalProfileSSEditFragment fragment;

  private SSEditTouchListener(NPersonalProfileSSEditFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnTouchListener create(NPersonalProfileSSEditFragment fragment) {
    return new SSEditTouchListener(fragment);
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Under the View.OnTouchListener contract, a true result marks the event as consumed, so the
    // view's own touch handling does not run.
    return NPersonalProfileSSEditFragment._lambda$initListener$0(fragment, view, motionEvent);
  }
}
