/*
 * rx Action1 that keeps the TopicActivity from create, rather than being a shared stateless
 * handler, and passes it along with each error, cast to Throwable, to _lambda$getNewReplys$10.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class TopicNewRepliesErrorAction implements Action1 {
  private final TopicActivity activity;

  private TopicNewRepliesErrorAction(TopicActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(TopicActivity activity) {
    return new TopicNewRepliesErrorAction(activity);
  }

  @Override
  public void call(Object error) {
    TopicActivity._lambda$getNewReplys$10(activity, (Throwable) error);
  }
}
