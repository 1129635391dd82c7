/*
 * Single stateless rx Action1 returned by every getInstance call; it casts each error to Throwable
 * and passes it to TopicActivity._lambda$replyPopularModelTask$8.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class TopicReplyPopularErrorAction implements Action1 {
  private static final TopicReplyPopularErrorAction instance = new TopicReplyPopularErrorAction();

  private TopicReplyPopularErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object error) {
    TopicActivity._lambda$replyPopularModelTask$8((Throwable) error);
  }
}
