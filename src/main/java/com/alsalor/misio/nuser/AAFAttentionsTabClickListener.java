/*
 * Click listener that passes each click on its view to
 * NPersonalProfileAAFFragment._lambda$initListener$4, along with the fragment it was built for.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class AAFAttentionsTabClickListener implements View.OnClickListener {
  private final NPersonalProfileAAFFragment fragment;

  private AAFAttentionsTabClickListener(NPersonalProfileAAFFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The constructor is private, so this factory is how instances are obtained, typed as the plain
   * View.OnClickListener interface.
   */
  public static View.OnClickListener create(NPersonalProfileAAFFragment fragment) {
    return new AAFAttentionsTabClickListener(fragment);
  }

  @Override public void onClick(View view) {
    NPersonalProfileAAFFragment._lambda$initListener$4(fragment, view);
  }
}
