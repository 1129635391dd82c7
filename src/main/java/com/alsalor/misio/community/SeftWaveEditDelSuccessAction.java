/*
 * rx Action1 bound to one SeftWaveEditActivity at creation; each emitted value is cast to BaseMsg
 * and given, with that activity, to the static SeftWaveEditActivity.onDelWaveSuccess.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SeftWaveEditDelSuccessAction implements Action1 {
  private final SeftWaveEditActivity activity;

  private SeftWaveEditDelSuccessAction(SeftWaveEditActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SeftWaveEditActivity activity) {
    return new SeftWaveEditDelSuccessAction(activity);
  }

  @Override
  public void call(Object result) {
    SeftWaveEditActivity.onDelWaveSuccess(activity, (BaseMsg) result);
  }
}
