/*
 * Adapts DialogFactory.DialogCallback: when the user confirms, the chosen index is passed,
 * together with the fragment captured at creation, to NChatFragment._lambda$null$32.
 */
package com.alsalor.misio.im.dialog2;

import com.alsalor.misio.view.dialog.DialogFactory;

final class ConfirmDialogCallback implements DialogFactory.DialogCallback {
  private final NChatFragment fragment;

  private ConfirmDialogCallback(NChatFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogFactory.DialogCallback create(final NChatFragment fragment) {
    return new ConfirmDialogCallback(fragment);
  }

  @Override
  public void onConfirm(int index) {
    NChatFragment._lambda$null$32(fragment, index);
  }
}
