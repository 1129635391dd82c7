package com.alsalor.misio.view;

import android.animation.ValueAnimator;

/**
 * Forwards every animation frame, with the indicator given to create, to
 * CommunityIndicator.updateLeftToRight, as leftToRightView1's own listener does.
 */
final class CommunityIndicatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final CommunityIndicator indicator;

    /**
     * Instances come only from create.
     */
    private CommunityIndicatorUpdater(CommunityIndicator indicator) {
        this.indicator = indicator;
    }

    public static ValueAnimator.AnimatorUpdateListener create(CommunityIndicator indicator) {
        return new CommunityIndicatorUpdater(indicator);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        CommunityIndicator.updateLeftToRight(indicator, animation);
    }
}
