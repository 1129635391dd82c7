/*
 * rx Action1 bound to one TopicActivity; every emitted value is cast to BaseMsg and passed with
 * that activity to _lambda$LoadingWaceTask$15.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class TopicLoadingSuccessAction implements Action1 {
  private final TopicActivity activity;

  private TopicLoadingSuccessAction(TopicActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(TopicActivity activity) {
    return new TopicLoadingSuccessAction(activity);
  }

  @Override
  public void call(Object result) {
    TopicActivity._lambda$LoadingWaceTask$15(activity, (BaseMsg) result);
  }
}
