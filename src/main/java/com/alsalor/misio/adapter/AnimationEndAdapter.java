package com.alsalor.misio.adapter;

import android.view.animation.Animation;

/**
 * AnimationListener with empty callbacks, for listeners that only override onAnimationEnd.
 */
public class AnimationEndAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
