/*
 * One shared, field-free rx Action1; every error it receives is cast to Throwable and forwarded to
 * TopicActivity._lambda$voteupReplyTask$12.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class TopicVoteupReplyErrorAction implements Action1 {
  private static final TopicVoteupReplyErrorAction instance = new TopicVoteupReplyErrorAction();

  private TopicVoteupReplyErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object error) {
    TopicActivity._lambda$voteupReplyTask$12((Throwable) error);
  }
}
