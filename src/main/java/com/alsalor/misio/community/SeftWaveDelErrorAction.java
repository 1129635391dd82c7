/*
 * Stateless rx Action1 that casts each error to Throwable and passes it to
 * SeftWaveActivity._lambda$delSeftwaveTask$20; getInstance always returns the one shared instance.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class SeftWaveDelErrorAction implements Action1 {
  private static final SeftWaveDelErrorAction instance = new SeftWaveDelErrorAction();

  private SeftWaveDelErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object error) {
    SeftWaveActivity._lambda$delSeftwaveTask$20((Throwable) error);
  }
}
