/*
 * Shared stateless rx Action1 that casts each received error to Throwable and hands it to
 * SeftWaveEditActivity.onDelWaveError; it holds no activity reference.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class SeftWaveEditDelErrorAction implements Action1 {
  private static final SeftWaveEditDelErrorAction instance = new SeftWaveEditDelErrorAction();

  private SeftWaveEditDelErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object error) {
    SeftWaveEditActivity.onDelWaveError((Throwable) error);
  }
}
