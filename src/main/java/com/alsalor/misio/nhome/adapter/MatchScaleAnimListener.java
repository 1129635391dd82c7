/*
 * ValueAnimator update listener bound to one View; on each animation update it passes that View
 * and the animator to AdapterHomeTabPlay._lambda$showMatchScaleYAnim$0, which receives the current
 * animated value through the animator.
 */
package com.alsalor.misio.nhome.adapter;

import android.animation.ValueAnimator;
import android.view.View;

final class MatchScaleAnimListener implements ValueAnimator.AnimatorUpdateListener
{
    private final View view;
    
    private MatchScaleAnimListener(final View view) {
        this.view = view;
    }
    
    public static ValueAnimator.AnimatorUpdateListener create(final View view) {
        return new MatchScaleAnimListener(view);
    }
    
    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        AdapterHomeTabPlay._lambda$showMatchScaleYAnim$0(this.view, valueAnimator);
    }
}
