/*
 * Passes each animation frame of a ValueAnimator to Indicator.ltrUpdate for the captured
 * indicator; IndicatorRtlListener differs only in calling rtlUpdate.
 */
package com.alsalor.misio.view;

import android.animation.ValueAnimator;

final class IndicatorLtrListener implements ValueAnimator.AnimatorUpdateListener {
  private final Indicator indicator;

  private IndicatorLtrListener(Indicator indicator) {
    this.indicator = indicator;
  }

  public static ValueAnimator.AnimatorUpdateListener create(Indicator indicator) {
    return new IndicatorLtrListener(indicator);
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    Indicator.ltrUpdate(indicator, animation);
  }
}
