/*
 * Shared stateless Action0 that calls MessageCenterProvider.postUpdateEvent every time it is
 * invoked; one instance serves all callers.
 */
package com.alsalor.misio.nmessage.callbacks;

import rx.functions.Action0;

final class NoArgAction implements Action0 {
  private static final NoArgAction INSTANCE = new NoArgAction();

  private NoArgAction() {
  }

  public static Action0 getInstance() {
    return INSTANCE;
  }

  @Override public void call() {
    MessageCenterProvider.postUpdateEvent();
  }
}
