/*
 * rx Action1 holding the TopicActivity given to create; each emitted value is cast to BaseMsg and
 * forwarded with it to _lambda$getNewReplys$9.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class TopicNewRepliesSuccessAction implements Action1 {
  private final TopicActivity activity;

  private TopicNewRepliesSuccessAction(TopicActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(TopicActivity activity) {
    return new TopicNewRepliesSuccessAction(activity);
  }

  @Override
  public void call(Object result) {
    TopicActivity._lambda$getNewReplys$9(activity, (BaseMsg) result);
  }
}
