/*
 * Click listener holding one TopicActivity; each click passes that activity and the clicked view
 * to the static TopicActivity._lambda$null$1.
 */
package com.alsalor.misio.community;

import android.view.View;

/**
 * Same shape as TopicControlDialogContentClick, but calls a different activity handler.
 */
final class TopicControlDialogButtonClick implements View.OnClickListener {
  private final TopicActivity activity;

  private TopicControlDialogButtonClick(TopicActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call makes a new listener bound to the given activity.
   */
  public static View.OnClickListener create(TopicActivity activity) {
    return new TopicControlDialogButtonClick(activity);
  }

  @Override
  public void onClick(View view) {
    TopicActivity._lambda$null$1(activity, view);
  }
}
