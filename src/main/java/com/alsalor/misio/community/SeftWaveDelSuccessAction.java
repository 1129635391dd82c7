/*
 * rx Action1 that captures a SeftWaveActivity and a string at creation; on each emission it casts
 * the result to BaseMsg and calls _lambda$delSeftwaveTask$19 with all three values.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SeftWaveDelSuccessAction implements Action1 {
  private final SeftWaveActivity activity;

  private final String text;

  private SeftWaveDelSuccessAction(SeftWaveActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  public static Action1 create(SeftWaveActivity activity, String text) {
    return new SeftWaveDelSuccessAction(activity, text);
  }

  @Override
  public void call(Object result) {
    // A non-BaseMsg emission raises ClassCastException at this cast.
    SeftWaveActivity._lambda$delSeftwaveTask$19(activity, text, (BaseMsg) result);
  }
}
