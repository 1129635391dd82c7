/*
 * Click listener that carries only its activity; each click forwards that activity and the clicked
 * View to SeftWaveActivity._lambda$replyDataDelDialog$9.
 */
package com.alsalor.misio.community;

import android.view.View;

final class SeftWaveReplyDelDismissClick implements View.OnClickListener {
  private final SeftWaveActivity activity;

  private SeftWaveReplyDelDismissClick(SeftWaveActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SeftWaveActivity activity) {
    return new SeftWaveReplyDelDismissClick(activity);
  }

  @Override
  public void onClick(View view) {
    SeftWaveActivity._lambda$replyDataDelDialog$9(activity, view);
  }
}
