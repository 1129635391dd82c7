/*
 * AndroidAnimationBuilder step hook bound to one QuickMatchFragment; each run passes that fragment
 * and the View it is given to the static _lambda$null$16, and the hook stores no other state.
 */
package com.alsalor.misio.match;

import android.view.View;

import com.alsalor.misio.util.AndroidAnimationBuilder;

final class ShowLead24AndLead21StepHook implements AndroidAnimationBuilder.AnimationStepHook {
    private final QuickMatchFragment fragment;

    private ShowLead24AndLead21StepHook(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static AndroidAnimationBuilder.AnimationStepHook create(QuickMatchFragment fragment) {
        return new ShowLead24AndLead21StepHook(fragment);
    }

    @Override
    public void run(View view) {
        QuickMatchFragment._lambda$null$16(this.fragment, view);
    }
}
