/*
 * AndroidAnimationBuilder step hook bound to a QuickMatchFragment; run hands the fragment and the
 * View it is given to the static _lambda$null$21, keeping no state between calls.
 */
package com.alsalor.misio.match;

import android.view.View;

import com.alsalor.misio.util.AndroidAnimationBuilder;

final class InvisibleLeadsAndNextStepHook implements AndroidAnimationBuilder.AnimationStepHook {
    private final QuickMatchFragment fragment;

    private InvisibleLeadsAndNextStepHook(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static AndroidAnimationBuilder.AnimationStepHook create(QuickMatchFragment fragment) {
        return new InvisibleLeadsAndNextStepHook(fragment);
    }

    @Override
    public void run(View view) {
        QuickMatchFragment._lambda$null$21(this.fragment, view);
    }
}
