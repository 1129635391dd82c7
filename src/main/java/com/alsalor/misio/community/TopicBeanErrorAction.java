/*
 * Stateless, shared rx Action1 that casts each error to Throwable and forwards it to
 * TopicActivity._lambda$TopicBeanTask$6.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class TopicBeanErrorAction implements Action1 {
  private static final TopicBeanErrorAction instance = new TopicBeanErrorAction();

  private TopicBeanErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object error) {
    TopicActivity._lambda$TopicBeanTask$6((Throwable) error);
  }
}
