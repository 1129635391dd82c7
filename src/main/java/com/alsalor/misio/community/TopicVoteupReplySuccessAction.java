/*
 * rx Action1 that captures a TopicActivity and three ints at creation; on each emission it passes
 * them in creation order, followed by the result cast to BaseMsg, to _lambda$voteupReplyTask$11.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class TopicVoteupReplySuccessAction implements Action1 {
  private final TopicActivity activity;

  private final int first;

  private final int second;

  private final int third;

  private TopicVoteupReplySuccessAction(TopicActivity activity, int first, int second, int third) {
    this.activity = activity;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  public static Action1 create(TopicActivity activity, int first, int second, int third) {
    return new TopicVoteupReplySuccessAction(activity, first, second, third);
  }

  @Override
  public void call(Object result) {
    // The ints are final copies of the values given to create, so later changes in the caller do
    // not reach this call.
    TopicActivity._lambda$voteupReplyTask$11(activity, first, second, third, (BaseMsg) result);
  }
}
