/*
 * Click listener carrying one TopicActivity; each click hands that activity and the clicked View
 * to the static TopicActivity._lambda$null$0.
 */
package com.alsalor.misio.community;

import android.view.View;

final class TopicControlDialogContentClick implements View.OnClickListener {
  private final TopicActivity activity;

  private TopicControlDialogContentClick(TopicActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TopicActivity activity) {
    return new TopicControlDialogContentClick(activity);
  }

  @Override
  public void onClick(View view) {
    TopicActivity._lambda$null$0(activity, view);
  }
}
