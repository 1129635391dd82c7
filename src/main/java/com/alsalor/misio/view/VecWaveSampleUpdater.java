/*
 * Lets a VecWaveSampleView be registered on a ValueAnimator through the listener interface, fixing
 * the view at creation so the static updateFrame receives it alongside each frame's animator.
 */
package com.alsalor.misio.view;

import android.animation.ValueAnimator;

/**
 * Forwards every animation frame, with the view given to create, to
 * VecWaveSampleView.updateFrame.
 */
final class VecWaveSampleUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final VecWaveSampleView view;

    private VecWaveSampleUpdater(VecWaveSampleView view) {
        this.view = view;
    }

    public static ValueAnimator.AnimatorUpdateListener create(VecWaveSampleView view) {
        return new VecWaveSampleUpdater(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        VecWaveSampleView.updateFrame(view, animation);
    }
}
