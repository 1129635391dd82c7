/*
 * Click listener that captures an activity, a boolean and an int position at creation and, on each
 * click, passes them in that order, then the clicked View, to _lambda$replyDataDelDialog$7.
 */
package com.alsalor.misio.community;

import android.view.View;

final class SeftWaveReplyDelFlagClick implements View.OnClickListener {
  private final SeftWaveActivity activity;

  private final boolean flag;

  private final int position;

  private SeftWaveReplyDelFlagClick(SeftWaveActivity activity, boolean flag, int position) {
    this.activity = activity;
    this.flag = flag;
    this.position = position;
  }

  public static View.OnClickListener create(SeftWaveActivity activity, boolean flag, int position) {
    return new SeftWaveReplyDelFlagClick(activity, flag, position);
  }

  @Override
  public void onClick(View view) {
    SeftWaveActivity._lambda$replyDataDelDialog$7(activity, flag, position, view);
  }
}
