// Replaces CircularReveal (io.codetail.animation, ozodrukh): only createCircularReveal, here over the platform's
// android.view.ViewAnimationUtils (Android 5.0 and later; before that the view is shown unclipped).
package io.codetail.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;

public final class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    public static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return ValueAnimator.ofFloat(startRadius, endRadius);   // no clip before 5.0: the view shows whole
        }
        return android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
    }
}
