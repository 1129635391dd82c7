/*
 * rx Action1 that keeps the SeftWaveActivity passed to create and, for each emitted value, casts
 * it to BaseMsg and calls _lambda$refresh$0 with the activity and that result.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SeftWaveRefreshSuccessAction implements Action1 {
  private final SeftWaveActivity activity;

  private SeftWaveRefreshSuccessAction(SeftWaveActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SeftWaveActivity activity) {
    return new SeftWaveRefreshSuccessAction(activity);
  }

  @Override
  public void call(Object result) {
    SeftWaveActivity._lambda$refresh$0(activity, (BaseMsg) result);
  }
}
