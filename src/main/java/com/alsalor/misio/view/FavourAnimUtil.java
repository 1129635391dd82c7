/*
 * Copies the icon's current drawable into a second view, makes that view visible, and scales it to
 * double size while fading it to transparent over 500 ms. When the animation ends, the copy is
 * hidden again with GONE.
 */
package com.alsalor.misio.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * The like animation: a copy of the favour icon grows and fades out above it.
 */
public class FavourAnimUtil {

    private static final long DURATION = 500;

    public static void playAnimation(ImageView favourView, final ImageView animView) {
        animView.setImageDrawable(favourView.getDrawable());
        animView.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        // Pivots at 0.5 of the view's own size, so the copy grows from its centre and stays over
        // the original icon.
        set.addAnimation(new ScaleAnimation(1f, 2f, 1f, 2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the copy after the fade, so it no longer takes up layout space or touches.
                animView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animView.startAnimation(set);
    }
}
