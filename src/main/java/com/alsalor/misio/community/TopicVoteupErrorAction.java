/*
 * Stateless rx Action1 shared through getInstance; each error is cast to Throwable and passed to
 * TopicActivity._lambda$voteupTopicTask$14.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class TopicVoteupErrorAction implements Action1 {
  private static final TopicVoteupErrorAction instance = new TopicVoteupErrorAction();

  private TopicVoteupErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object error) {
    TopicActivity._lambda$voteupTopicTask$14((Throwable) error);
  }
}
