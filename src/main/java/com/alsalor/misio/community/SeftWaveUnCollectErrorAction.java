/*
 * Shared stateless rx Action1 obtained through getInstance; it casts every error to Throwable and
 * passes it to SeftWaveActivity._lambda$unCollectWaveTask$18.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class SeftWaveUnCollectErrorAction implements Action1 {
  private static final SeftWaveUnCollectErrorAction instance = new SeftWaveUnCollectErrorAction();

  private SeftWaveUnCollectErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object error) {
    SeftWaveActivity._lambda$unCollectWaveTask$18((Throwable) error);
  }
}
