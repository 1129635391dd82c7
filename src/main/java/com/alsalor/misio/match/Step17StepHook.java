package com.alsalor.misio.match;

import android.view.View;

import com.alsalor.misio.util.AndroidAnimationBuilder;

final class Step17StepHook implements AndroidAnimationBuilder.AnimationStepHook {
    /**
     * Captures nothing, so one shared instance serves every caller, and create never allocates.
     */
    private static final Step17StepHook INSTANCE = new Step17StepHook();

    private Step17StepHook() {
    }

    public static AndroidAnimationBuilder.AnimationStepHook create() {
        return INSTANCE;
    }

    @Override
    public void run(View view) {
        QuickMatchFragment._lambda$null$17(view);
    }
}
