package com.alsalor.misio.community;

import android.view.View;

/**
 * Same shape as TopicNestedClickFirst, but calls a different activity handler.
 */
final class TopicNestedClickSecond implements View.OnClickListener {
  private final TopicActivity activity;

  private TopicNestedClickSecond(TopicActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TopicActivity activity) {
    return new TopicNestedClickSecond(activity);
  }

  @Override
  public void onClick(View view) {
    TopicActivity._lambda$null$1(activity, view);
  }
}
