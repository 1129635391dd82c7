package com.alsalor.misio.match;

import android.view.View;

import com.alsalor.misio.util.AndroidAnimationBuilder;

/**
 * The fragment is bound at creation, while the view varies per call and comes from the animation
 * builder.
 */
final class Step16StepHook implements AndroidAnimationBuilder.AnimationStepHook {
    private final QuickMatchFragment fragment;

    private Step16StepHook(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static AndroidAnimationBuilder.AnimationStepHook create(QuickMatchFragment fragment) {
        return new Step16StepHook(fragment);
    }

    @Override
    public void run(View view) {
        QuickMatchFragment._lambda$null$16(this.fragment, view);
    }
}
