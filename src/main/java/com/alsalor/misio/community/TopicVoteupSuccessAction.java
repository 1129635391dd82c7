/*
 * rx Action1 that fixes a TopicActivity and an int position when created; each emission passes
 * both, with the result cast to BaseMsg, to _lambda$voteupTopicTask$13, so the position used is
 * the one given to create.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class TopicVoteupSuccessAction implements Action1 {
  private final TopicActivity activity;

  private final int position;

  private TopicVoteupSuccessAction(TopicActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  public static Action1 create(TopicActivity activity, int position) {
    return new TopicVoteupSuccessAction(activity, position);
  }

  @Override
  public void call(Object result) {
    TopicActivity._lambda$voteupTopicTask$13(activity, position, (BaseMsg) result);
  }
}
