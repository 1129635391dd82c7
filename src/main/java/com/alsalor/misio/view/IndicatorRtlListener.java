/*
 * Passes each animation frame of a ValueAnimator to Indicator.rtlUpdate for the captured
 * indicator; IndicatorLtrListener differs only in calling ltrUpdate.
 */
package com.alsalor.misio.view;

import android.animation.ValueAnimator;

final class IndicatorRtlListener implements ValueAnimator.AnimatorUpdateListener {
  private final Indicator indicator;

  private IndicatorRtlListener(Indicator indicator) {
    this.indicator = indicator;
  }

  public static ValueAnimator.AnimatorUpdateListener create(Indicator indicator) {
    return new IndicatorRtlListener(indicator);
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    Indicator.rtlUpdate(indicator, animation);
  }
}
