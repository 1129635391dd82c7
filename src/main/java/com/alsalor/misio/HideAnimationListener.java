package com.alsalor.misio;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends WorkoutActivity.hideWithAnimation: once the fade is over the guide frame is set to GONE,
 * so it does not draw opaque again.
 */
final class HideAnimationListener implements Animation.AnimationListener {
    private final WorkoutActivity activity;

    HideAnimationListener(WorkoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.frameLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
