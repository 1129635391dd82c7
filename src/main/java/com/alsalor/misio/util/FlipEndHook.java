/*
 * Step hook run when the flip controller's bounce animation ends. It forwards an end event with a
 * null animator to the controller's stepListener, if one is set.
 */
package com.alsalor.misio.util;

import android.view.View;

final class FlipEndHook implements AndroidAnimationBuilder.AnimationStepHook {
    private final FlipAnimationController flipper;

    private FlipEndHook(FlipAnimationController flipAnimationController) {
        flipper = flipAnimationController;
    }

    public static AndroidAnimationBuilder.AnimationStepHook createEndHook(FlipAnimationController controller) {
        return new FlipEndHook(controller);
    }

    @Override
    public void run(View view) {
        if (flipper.stepListener != null) {
            flipper.stepListener.onAnimationEnd(null);
        }
    }
}
