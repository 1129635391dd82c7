/*
 * Step hook capturing a QuickMatchFragment and a Runnable at creation; each run passes both, plus
 * the View it receives, to the static _lambda$showTicks$45, so the Runnable is fixed per hook
 * while the View can differ per call.
 */
package com.alsalor.misio.match;

import android.view.View;

import com.alsalor.misio.util.AndroidAnimationBuilder;

final class ShowTicksStepHook implements AndroidAnimationBuilder.AnimationStepHook {
    private final QuickMatchFragment fragment;
    private final Runnable runnable;

    private ShowTicksStepHook(QuickMatchFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    public static AndroidAnimationBuilder.AnimationStepHook create(QuickMatchFragment fragment, Runnable runnable) {
        return new ShowTicksStepHook(fragment, runnable);
    }

    @Override
    public void run(View view) {
        QuickMatchFragment._lambda$showTicks$45(this.fragment, this.runnable, view);
    }
}
