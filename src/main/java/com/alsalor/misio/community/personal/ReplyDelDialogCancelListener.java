/*
 * View click listener holding one SeftWaveFragment. Each click forwards the fragment and the
 * clicked View to a static SeftWaveFragment method; every create call makes a new listener.
 */
package com.alsalor.misio.community.personal;

import android.view.View;

final class ReplyDelDialogCancelListener implements View.OnClickListener {
  private final SeftWaveFragment fragment;

  private ReplyDelDialogCancelListener(SeftWaveFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(SeftWaveFragment fragment) {
    return new ReplyDelDialogCancelListener(fragment);
  }

  @Override
  public void onClick(View v) {
    SeftWaveFragment._lambda$replyDataDelDialog$12(fragment, v);
  }
}
