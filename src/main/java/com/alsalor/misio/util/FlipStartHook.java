/*
 * Step hook run when the flip controller's bounce animation starts. It forwards a start event with
 * a null animator to the controller's stepListener, if one is set.
 */
package com.alsalor.misio.util;

import android.view.View;

final class FlipStartHook implements AndroidAnimationBuilder.AnimationStepHook {
    private final FlipAnimationController flipper;

    private FlipStartHook(FlipAnimationController flipAnimationController) {
        flipper = flipAnimationController;
    }

    public static AndroidAnimationBuilder.AnimationStepHook createStartHook(FlipAnimationController controller) {
        return new FlipStartHook(controller);
    }

    @Override
    public void run(View view) {
        if (flipper.stepListener != null) {
            flipper.stepListener.onAnimationStart(null);
        }
    }
}
