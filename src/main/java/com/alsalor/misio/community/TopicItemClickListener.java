/*
 * Bridges ReplyAdapter.ItemClickListener to TopicActivity: the clicked View, four ints, a boolean
 * and a fifth int from the adapter go unchanged and in order, after the bound activity, to
 * _lambda$initData$4.
 */
package com.alsalor.misio.community;

import android.view.View;

import com.alsalor.misio.community.adapter.ReplyAdapter;

final class TopicItemClickListener implements ReplyAdapter.ItemClickListener {
  private final TopicActivity activity;

  private TopicItemClickListener(TopicActivity activity) {
    this.activity = activity;
  }

  public static ReplyAdapter.ItemClickListener create(TopicActivity activity) {
    return new TopicItemClickListener(activity);
  }

  @Override
  public void onClick(View view, int first, int second, int third, int fourth, boolean flag, int fifth) {
    TopicActivity._lambda$initData$4(activity, view, first, second, third, fourth, flag, fifth);
  }
}
