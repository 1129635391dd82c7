/*
 * Writes each animated integer frame into one TextView, grouped by
 * AnimatedNumberText.NUMBER_FORMAT.
 */
package com.alsalor.misio.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

final class TextViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final TextView textView;

    private TextViewUpdateListener(final TextView textView) {
        this.textView = textView;
    }

    public static ValueAnimator.AnimatorUpdateListener create(final TextView textView) {
        return new TextViewUpdateListener(textView);
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // ofInt produces a boxed Integer, which DecimalFormat.format accepts as a Number.
        this.textView.setText(AnimatedNumberText.NUMBER_FORMAT.format(animation.getAnimatedValue()));
    }

}
