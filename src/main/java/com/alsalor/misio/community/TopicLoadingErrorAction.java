/*
 * Stateless rx Action1 shared through getInstance; each error is cast to Throwable and handed to
 * TopicActivity._lambda$LoadingWaceTask$16.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class TopicLoadingErrorAction implements Action1 {
  private static final TopicLoadingErrorAction instance = new TopicLoadingErrorAction();

  private TopicLoadingErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object error) {
    TopicActivity._lambda$LoadingWaceTask$16((Throwable) error);
  }
}
