/*
 * Click listener that forwards each click, with the captured fragment and the clicked view, to
 * NPersonalProfileAAFFragment._lambda$initListener$3.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class AAFFansTabClickListener implements View.OnClickListener {
  /**
   * The field is final, so a listener stays tied to the fragment passed to create.
   */
  private final NPersonalProfileAAFFragment fragment;

  private AAFFansTabClickListener(NPersonalProfileAAFFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileAAFFragment fragment) {
    return new AAFFansTabClickListener(fragment);
  }

  @Override public void onClick(View view) {
    NPersonalProfileAAFFragment._lambda$initListener$3(fragment, view);
  }
}
