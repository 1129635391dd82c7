/*
 * rx Action1 bound to one SeftWaveActivity; every emitted value is cast to BaseMsg and forwarded,
 * with that activity, to _lambda$LoadingWaceTask$13, throwing ClassCastException for other types.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SeftWaveLoadingSuccessAction implements Action1 {
  private final SeftWaveActivity activity;

  private SeftWaveLoadingSuccessAction(SeftWaveActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SeftWaveActivity activity) {
    return new SeftWaveLoadingSuccessAction(activity);
  }

  @Override
  public void call(Object result) {
    SeftWaveActivity._lambda$LoadingWaceTask$13(activity, (BaseMsg) result);
  }
}
