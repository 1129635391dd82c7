/*
 * Single shared rx Action1 with no fields beyond its instance; each error is cast to Throwable and
 * passed to SeftWaveActivity._lambda$LoadingWaceTask$14.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class SeftWaveLoadingErrorAction implements Action1 {
  private static final SeftWaveLoadingErrorAction instance = new SeftWaveLoadingErrorAction();

  private SeftWaveLoadingErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object error) {
    SeftWaveActivity._lambda$LoadingWaceTask$14((Throwable) error);
  }
}
