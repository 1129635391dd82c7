/*
 * rx Action1 bound to one TopicActivity at creation; each emission is cast to BaseMsg and given,
 * with that activity, to _lambda$replyPopularModelTask$7, failing with ClassCastException for
 * other types.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class TopicReplyPopularSuccessAction implements Action1 {
  private final TopicActivity activity;

  private TopicReplyPopularSuccessAction(TopicActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(TopicActivity activity) {
    return new TopicReplyPopularSuccessAction(activity);
  }

  @Override
  public void call(Object result) {
    TopicActivity._lambda$replyPopularModelTask$7(activity, (BaseMsg) result);
  }
}
