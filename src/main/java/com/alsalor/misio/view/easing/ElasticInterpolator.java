/*
 * Elastic ease-out: a sine wave damped by 2^(-10·input) is added to 1, so the value overshoots and
 * settles on 1; inputs 0 and 1 pass through unchanged.
 */
package com.alsalor.misio.view.easing;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {

    @Override
    public float getInterpolation( float input) {
        float val = input;
        if (    input == 0    ||
                input == 1    ){
        }else{
            float decay = (float) Math.pow(2, -10*input);
            val = (float) Math.sin( 8.482301f * (input - (0.6f/5)) / 0.6f) * decay + 1;
        }
        return val;
    }
}
