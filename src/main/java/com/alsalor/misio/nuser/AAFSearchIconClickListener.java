/*
 * Click listener that sends each click, with its view and the stored fragment, to
 * NPersonalProfileAAFFragment._lambda$initListener$5.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class AAFSearchIconClickListener implements View.OnClickListener {
  private final NPersonalProfileAAFFragment fragment;

  private AAFSearchIconClickListener(NPersonalProfileAAFFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The private constructor leaves this factory as the way to get an instance, typed only as
   * View.OnClickListener.
   */
  public static View.OnClickListener create(NPersonalProfileAAFFragment fragment) {
    return new AAFSearchIconClickListener(fragment);
  }

  @Override public void onClick(View view) {
    NPersonalProfileAAFFragment._lambda$initListener$5(fragment, view);
  }
}
