/*
 * DialogFactory callback bound to one NPersonalProfileSSEditFragment; onConfirm passes that
 * fragment and the int it receives to NPersonalProfileSSEditFragment._lambda$null$1.
 */
package com.alsalor.misio.nuser;

import com.alsalor.misio.view.dialog.DialogFactory;

final class SSEditDialogCallback implements DialogFactory.DialogCallback {
  private final NPersonalProfileSSEditFragment fragment;

  private SSEditDialogCallback(NPersonalProfileSSEditFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogFactory.DialogCallback create(NPersonalProfileSSEditFragment fragment) {
    return new SSEditDialogCallback(fragment);
  }

  /**
   * The int is passed through unchanged, with no range check here.
   */
  @Override
  public void onConfirm(int i) {
    NPersonalProfileSSEditFragment._lambda$null$1(fragment, i);
  }
}
