/*
 * Maps progress to a bounce-out curve built from four parabolas split at 1/2.75, 2/2.75 and
 * 2.5/2.75. Each parabola reaches exactly 1 at its right end; for example, input 0.5 gives
 * 0.765625.
 */
package com.alsalor.misio.view.easing;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {

    @Override
    public float getInterpolation( float input) {
        float val = 0.0f;
        if ((input /= 1.0f) < (1 / 2.75)) {
            val = (float) (7.5625 * input * input);
        } else if (input < (2 / 2.75)) {
            val =  (float) (7.5625 * (input -= (1.5 / 2.75f)) * input + .75);
        } else if (input < (2.5 / 2.75)) {
            val =  (float) (7.5625 * (input -= (2.25 / 2.75f)) * input + .9375);
        } else {
            val =  (float) (7.5625 * (input -= (2.625 / 2.75f)) * input + .984375);
        }

        return val;
    }
}
