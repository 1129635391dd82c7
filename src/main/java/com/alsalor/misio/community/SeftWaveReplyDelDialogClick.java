/*
 * Click listener bound to a SeftWaveActivity and a SeftWaveModel.RecordBean at creation; each
 * click passes both, then the clicked View, to _lambda$replyDataDelDialog$5, so each bean needs
 * its own instance.
 */
package com.alsalor.misio.community;

import android.view.View;

import com.alsalor.misio.community.model.SeftWaveModel;

final class SeftWaveReplyDelDialogClick implements View.OnClickListener {
  private final SeftWaveActivity activity;

  private final SeftWaveModel.RecordBean bean;

  private SeftWaveReplyDelDialogClick(SeftWaveActivity activity, SeftWaveModel.RecordBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  public static View.OnClickListener create(SeftWaveActivity activity, SeftWaveModel.RecordBean bean) {
    return new SeftWaveReplyDelDialogClick(activity, bean);
  }

  @Override
  public void onClick(View view) {
    SeftWaveActivity._lambda$replyDataDelDialog$5(activity, bean, view);
  }
}
