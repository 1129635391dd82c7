/*
 * Bridges ReplyAdapter.ItemClickListenerWave to TopicActivity: each click hands the bound
 * activity, the clicked View and the SeftWaveModel.RecordBean supplied by the adapter to
 * _lambda$initData$2.
 */
package com.alsalor.misio.community;

import android.view.View;

import com.alsalor.misio.community.adapter.ReplyAdapter;
import com.alsalor.misio.community.model.SeftWaveModel;

final class TopicReplyWaveClickListener implements ReplyAdapter.ItemClickListenerWave {
  private final TopicActivity activity;

  private TopicReplyWaveClickListener(TopicActivity activity) {
    this.activity = activity;
  }

  public static ReplyAdapter.ItemClickListenerWave create(TopicActivity activity) {
    return new TopicReplyWaveClickListener(activity);
  }

  @Override
  public void onClick(View view, SeftWaveModel.RecordBean bean) {
    TopicActivity._lambda$initData$2(activity, view, bean);
  }
}
