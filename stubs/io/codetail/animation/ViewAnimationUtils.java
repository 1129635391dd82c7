// Replaces CircularReveal (io.codetail.animation, ozodrukh): only createCircularReveal, here over the platform's
// android.view.ViewAnimationUtils, which every supported API level has.
package io.codetail.animation;

import android.animation.Animator;
import android.view.View;

public final class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    public static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
    }
}
