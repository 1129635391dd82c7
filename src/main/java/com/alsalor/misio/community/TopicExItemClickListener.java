/*
 * Bridges ReplyAdapter.ExItemClickListener to TopicActivity: each click passes the bound activity,
 * the clicked View and the adapter's four int arguments, unchanged and in the same order, to
 * _lambda$initData$3.
 */
package com.alsalor.misio.community;

import android.view.View;

import com.alsalor.misio.community.adapter.ReplyAdapter;

final class TopicExItemClickListener implements ReplyAdapter.ExItemClickListener {
  private final TopicActivity activity;

  private TopicExItemClickListener(TopicActivity activity) {
    this.activity = activity;
  }

  public static ReplyAdapter.ExItemClickListener create(TopicActivity activity) {
    return new TopicExItemClickListener(activity);
  }

  @Override
  public void onClick(View view, int first, int second, int third, int fourth) {
    TopicActivity._lambda$initData$3(activity, view, first, second, third, fourth);
  }
}
