/*
 * rx Action1 that binds a SeftWaveActivity and a string when created; for each emitted value it
 * casts to BaseMsg and calls _lambda$unCollectWaveTask$17 with the activity, the string and the
 * result.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SeftWaveUnCollectSuccessAction implements Action1 {
  private final SeftWaveActivity activity;

  private final String text;

  private SeftWaveUnCollectSuccessAction(SeftWaveActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  public static Action1 create(SeftWaveActivity activity, String text) {
    return new SeftWaveUnCollectSuccessAction(activity, text);
  }

  @Override
  public void call(Object result) {
    SeftWaveActivity._lambda$unCollectWaveTask$17(activity, text, (BaseMsg) result);
  }
}
