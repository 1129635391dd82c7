/*
 * rx Action1 that holds a TopicEditActivity, so each create call makes a new instance; each error
 * is cast to Throwable and passed with that activity to onTopicError.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class TopicEditTopicErrorAction implements Action1 {
  private final TopicEditActivity activity;

  private TopicEditTopicErrorAction(TopicEditActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(TopicEditActivity activity) {
    return new TopicEditTopicErrorAction(activity);
  }

  @Override
  public void call(Object error) {
    TopicEditActivity.onTopicError(activity, (Throwable) error);
  }
}
