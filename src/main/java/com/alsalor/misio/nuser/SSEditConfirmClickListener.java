/*
 * Click listener bound to one NPersonalProfileSSEditFragment; each click forwards that fragment
 * and the clicked view to NPersonalProfileSSEditFragment._lambda$initListener$6.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class SSEditConfirmClickListener implements View.OnClickListener {
  private final NPersonalProfileSSEditFragment fragment;

  private SSEditConfirmClickListener(NPersonalProfileSSEditFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call builds a new listener holding the given fragment.
   */
  public static View.OnClickListener create(NPersonalProfileSSEditFragment fragment) {
    return new SSEditConfirmClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    NPersonalProfileSSEditFragment._lambda$initListener$6(fragment, view);
  }
}
