/*
 * Animator update listener that, on every frame, hands the captured view, rectangle and float
 * array together with the animator to a static SuperImageView helper.
 */
package com.alsalor.misio.widget.imgcrop;

import android.animation.ValueAnimator;
import android.graphics.RectF;

final class FixTranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final SuperImageView view;
    private final RectF rect;
    /**
     * Held by reference as passed in; the listener itself never copies or changes it.
     */
    private final float[] values;

    private FixTranslationUpdateListener(SuperImageView view, RectF rect, float[] values) {
        this.view = view;
        this.rect = rect;
        this.values = values;
    }

    // Static factory method
    public static ValueAnimator.AnimatorUpdateListener create(SuperImageView view, RectF rect,
        float[] values) {
        return new FixTranslationUpdateListener(view, rect, values);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator p0) {
        SuperImageView._lambda$startFixTranslationAnim$0(view, rect, values, p0);
    }
}
