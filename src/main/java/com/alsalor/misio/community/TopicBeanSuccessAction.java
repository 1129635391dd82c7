/*
 * rx Action1 holding one TopicActivity; each emission is cast to BaseMsg and passed with that
 * activity to _lambda$TopicBeanTask$5, so other value types throw ClassCastException.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class TopicBeanSuccessAction implements Action1 {
  private final TopicActivity activity;

  private TopicBeanSuccessAction(TopicActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(TopicActivity activity) {
    return new TopicBeanSuccessAction(activity);
  }

  @Override
  public void call(Object result) {
    TopicActivity._lambda$TopicBeanTask$5(activity, (BaseMsg) result);
  }
}
