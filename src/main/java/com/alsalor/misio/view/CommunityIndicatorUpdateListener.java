/*
 * Animator update listener that passes the running ValueAnimator to
 * CommunityIndicator.updateRightToLeft on every frame, together with the indicator captured at
 * creation.
 */
package com.alsalor.misio.view;

import android.animation.ValueAnimator;

final class CommunityIndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private final CommunityIndicator indicator;

  private CommunityIndicatorUpdateListener(CommunityIndicator indicator) {
    this.indicator = indicator;
  }

  /**
   * Each indicator gets its own listener, because the instance holds only that one reference.
   */
  public static ValueAnimator.AnimatorUpdateListener create(CommunityIndicator indicator) {
    return new CommunityIndicatorUpdateListener(indicator);
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    CommunityIndicator.updateRightToLeft(indicator, animation);
  }
}
