/*
 * View click listener that stores a SeftWaveFragment and a SeftWaveModel.RecordBean when create
 * runs. Each click passes both, with the clicked View, to a static SeftWaveFragment method.
 */
package com.alsalor.misio.community.personal;

import android.view.View;

import com.alsalor.misio.community.model.SeftWaveModel;

final class WaveReplyDelClickListener implements View.OnClickListener {
  private final SeftWaveFragment fragment;
  private final SeftWaveModel.RecordBean bean;

  private WaveReplyDelClickListener(SeftWaveFragment fragment, SeftWaveModel.RecordBean bean) {
    this.fragment = fragment;
    // Keeps the reference it was given, so later changes to that bean are visible when the click
    // arrives.
    this.bean = bean;
  }

  public static View.OnClickListener create(SeftWaveFragment fragment, SeftWaveModel.RecordBean bean) {
    return new WaveReplyDelClickListener(fragment, bean);
  }

  @Override
  public void onClick(View v) {
    SeftWaveFragment._lambda$replyDataDelDialog$11(fragment, bean, v);
  }
}
