/*
 * Click listener that fixes a SeftWaveActivity and one SeftWaveModel.RecordBean at creation, so a
 * later click hands _lambda$replyDataDelDialog$8 that stored bean reference plus the clicked View
 * rather than looking anything up at click time.
 */
package com.alsalor.misio.community;

import android.view.View;

import com.alsalor.misio.community.model.SeftWaveModel;

final class SeftWaveReplyDelCancelClick implements View.OnClickListener {
  private final SeftWaveActivity activity;

  private final SeftWaveModel.RecordBean bean;

  private SeftWaveReplyDelCancelClick(SeftWaveActivity activity, SeftWaveModel.RecordBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  public static View.OnClickListener create(SeftWaveActivity activity, SeftWaveModel.RecordBean bean) {
    return new SeftWaveReplyDelCancelClick(activity, bean);
  }

  @Override
  public void onClick(View view) {
    SeftWaveActivity._lambda$replyDataDelDialog$8(activity, bean, view);
  }
}
