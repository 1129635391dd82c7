/*
 * AndroidAnimationBuilder step hook tied to a QuickMatchFragment; run hands the fragment and the
 * View it receives to the static _lambda$null$15, keeping nothing between calls.
 */
package com.alsalor.misio.match;

import android.view.View;

import com.alsalor.misio.util.AndroidAnimationBuilder;

final class ShowLead23StepHook implements AndroidAnimationBuilder.AnimationStepHook {
    private final QuickMatchFragment fragment;

    private ShowLead23StepHook(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static AndroidAnimationBuilder.AnimationStepHook create(QuickMatchFragment fragment) {
        return new ShowLead23StepHook(fragment);
    }

    @Override
    public void run(View view) {
        QuickMatchFragment._lambda$null$15(this.fragment, view);
    }
}
