/*
 * Click listener that sends each click, with the clicked view and the fragment given to create, to
 * NPersonalProfileAAFFragment._lambda$initListener$6.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class AAFSearchCancelClickListener implements View.OnClickListener {
  /**
   * The field is final, and the listener keeps the fragment reachable while a view holds it.
   */
  private final NPersonalProfileAAFFragment fragment;

  private AAFSearchCancelClickListener(NPersonalProfileAAFFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileAAFFragment fragment) {
    return new AAFSearchCancelClickListener(fragment);
  }

  @Override public void onClick(View view) {
    NPersonalProfileAAFFragment._lambda$initListener$6(fragment, view);
  }
}
