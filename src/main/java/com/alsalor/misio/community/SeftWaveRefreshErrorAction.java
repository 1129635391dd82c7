/*
 * Stateless rx Action1 reused through getInstance; it casts each error to Throwable and hands it
 * to SeftWaveActivity._lambda$refresh$1.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class SeftWaveRefreshErrorAction implements Action1 {
  private static final SeftWaveRefreshErrorAction instance = new SeftWaveRefreshErrorAction();

  private SeftWaveRefreshErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object error) {
    SeftWaveActivity._lambda$refresh$1((Throwable) error);
  }
}
