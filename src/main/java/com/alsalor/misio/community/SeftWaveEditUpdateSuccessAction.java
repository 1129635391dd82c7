/*
 * rx Action1 that freezes an activity, a string and a boolean at creation and, on each emission,
 * passes them with the result cast to BaseMsg to SeftWaveEditActivity.onUpdateWaveSuccess.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SeftWaveEditUpdateSuccessAction implements Action1 {
  private final SeftWaveEditActivity activity;

  private final String text;

  private final boolean flag;

  private SeftWaveEditUpdateSuccessAction(SeftWaveEditActivity activity, String text, boolean flag) {
    this.activity = activity;
    this.text = text;
    this.flag = flag;
  }

  public static Action1 create(SeftWaveEditActivity activity, String text, boolean flag) {
    return new SeftWaveEditUpdateSuccessAction(activity, text, flag);
  }

  @Override
  public void call(Object result) {
    // Values keep creation order, with the result last; an emission that is not a BaseMsg throws
    // ClassCastException.
    SeftWaveEditActivity.onUpdateWaveSuccess(activity, text, flag, (BaseMsg) result);
  }
}
