/*
 * Binds a SeftWaveActivity and a string at creation and, on each emission, passes both plus the
 * result cast to BaseMsg into _lambda$collectWaveTask$15.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SeftWaveCollectSuccessAction implements Action1 {
  private final SeftWaveActivity activity;

  private final String text;

  private SeftWaveCollectSuccessAction(SeftWaveActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  public static Action1 create(SeftWaveActivity activity, String text) {
    return new SeftWaveCollectSuccessAction(activity, text);
  }

  @Override
  public void call(Object result) {
    // An emitted value that is not a BaseMsg throws ClassCastException here.
    SeftWaveActivity._lambda$collectWaveTask$15(activity, text, (BaseMsg) result);
  }
}
