/*
 * Stateless rx Action1 shared through getInstance; it casts each error to Throwable and forwards
 * it to SeftWaveEditActivity.onUpdateWaveError without touching any activity instance.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class SeftWaveEditUpdateErrorAction implements Action1 {
  private static final SeftWaveEditUpdateErrorAction instance = new SeftWaveEditUpdateErrorAction();

  private SeftWaveEditUpdateErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object error) {
    SeftWaveEditActivity.onUpdateWaveError((Throwable) error);
  }
}
