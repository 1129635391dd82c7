/*
 * AndroidAnimationBuilder step hook tied to a QuickMatchFragment; run passes the fragment and the
 * View it receives to the static _lambda$null$19, keeping nothing between calls.
 */
package com.alsalor.misio.match;

import android.view.View;

import com.alsalor.misio.util.AndroidAnimationBuilder;

final class ShowLead4StepHook implements AndroidAnimationBuilder.AnimationStepHook {
    private final QuickMatchFragment fragment;

    private ShowLead4StepHook(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static AndroidAnimationBuilder.AnimationStepHook create(QuickMatchFragment fragment) {
        return new ShowLead4StepHook(fragment);
    }

    @Override
    public void run(View view) {
        QuickMatchFragment._lambda$null$19(this.fragment, view);
    }
}
