/*
 * Animation step hook for AndroidAnimationBuilder that keeps a QuickMatchFragment; run receives
 * the View of the current step and passes it together with the fragment to the static
 * _lambda$null$20.
 */
package com.alsalor.misio.match;

import android.view.View;

import com.alsalor.misio.util.AndroidAnimationBuilder;

final class FadeOutLeadsStepHook implements AndroidAnimationBuilder.AnimationStepHook {
    private final QuickMatchFragment fragment;

    private FadeOutLeadsStepHook(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static AndroidAnimationBuilder.AnimationStepHook create(QuickMatchFragment fragment) {
        return new FadeOutLeadsStepHook(fragment);
    }

    @Override
    public void run(View view) {
        QuickMatchFragment._lambda$null$20(this.fragment, view);
    }
}
