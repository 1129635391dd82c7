/*
 * AndroidAnimationBuilder step hook holding a QuickMatchFragment; run forwards the fragment and
 * the View it receives to the static _lambda$null$18, keeping nothing between calls.
 */
package com.alsalor.misio.match;

import android.view.View;

import com.alsalor.misio.util.AndroidAnimationBuilder;

final class ShowLead3StepHook implements AndroidAnimationBuilder.AnimationStepHook {
    private final QuickMatchFragment fragment;

    private ShowLead3StepHook(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static AndroidAnimationBuilder.AnimationStepHook create(QuickMatchFragment fragment) {
        return new ShowLead3StepHook(fragment);
    }

    @Override
    public void run(View view) {
        QuickMatchFragment._lambda$null$18(this.fragment, view);
    }
}
