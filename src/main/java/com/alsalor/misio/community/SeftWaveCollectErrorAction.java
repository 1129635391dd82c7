/*
 * Forwards each error to SeftWaveActivity's static _lambda$collectWaveTask$16 as an rx Action1; it
 * keeps no state, so getInstance returns the same object on every call.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class SeftWaveCollectErrorAction implements Action1 {
  private static final SeftWaveCollectErrorAction instance = new SeftWaveCollectErrorAction();

  private SeftWaveCollectErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object error) {
    SeftWaveActivity._lambda$collectWaveTask$16((Throwable) error);
  }
}
