package com.alsalor.misio.community;

import android.view.View;

/**
 * Holds just the activity and forwards the clicked view to its handler.
 */
final class TopicNestedClickFirst implements View.OnClickListener {
  private final TopicActivity activity;

  private TopicNestedClickFirst(TopicActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TopicActivity activity) {
    return new TopicNestedClickFirst(activity);
  }

  @Override
  public void onClick(View view) {
    TopicActivity._lambda$null$0(activity, view);
  }
}
