/*
 * Click listener that stores an activity, a SeftWaveModel.RecordBean, a string and a boolean when
 * created and replays all four, followed by the clicked View, into
 * SeftWaveActivity._lambda$replyDataDelDialog$6 on each click.
 */
package com.alsalor.misio.community;

import android.view.View;

import com.alsalor.misio.community.model.SeftWaveModel;

final class SeftWaveReplyDelConfirmClick implements View.OnClickListener {
  private final SeftWaveActivity activity;

  private final SeftWaveModel.RecordBean bean;

  private final String text;

  private final boolean flag;

  private SeftWaveReplyDelConfirmClick(SeftWaveActivity activity, SeftWaveModel.RecordBean bean, String text,
      boolean flag) {
    this.activity = activity;
    this.bean = bean;
    this.text = text;
    this.flag = flag;
  }

  public static View.OnClickListener create(SeftWaveActivity activity, SeftWaveModel.RecordBean bean, String text,
      boolean flag) {
    return new SeftWaveReplyDelConfirmClick(activity, bean, text, flag);
  }

  @Override
  public void onClick(View view) {
    // Fields go in constructor order with the View last, so adding or reordering a captured value
    // means changing the constructor, create and this call together.
    SeftWaveActivity._lambda$replyDataDelDialog$6(activity, bean, text, flag, view);
  }
}
