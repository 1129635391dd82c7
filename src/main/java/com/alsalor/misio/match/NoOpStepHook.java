/*
 * Stateless step hook shared as one instance: create always returns INSTANCE, and run passes only
 * the View to the static _lambda$null$17, with no fragment involved.
 */
package com.alsalor.misio.match;

import android.view.View;

import com.alsalor.misio.util.AndroidAnimationBuilder;

final class NoOpStepHook implements AndroidAnimationBuilder.AnimationStepHook {
    private static final NoOpStepHook INSTANCE = new NoOpStepHook();

    private NoOpStepHook() {
    }

    public static AndroidAnimationBuilder.AnimationStepHook create() {
        return INSTANCE;
    }

    @Override
    public void run(View view) {
        QuickMatchFragment._lambda$null$17(view);
    }
}
