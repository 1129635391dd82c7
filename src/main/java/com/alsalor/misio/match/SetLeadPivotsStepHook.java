/*
 * AndroidAnimationBuilder step hook bound to a QuickMatchFragment; run receives a View and passes
 * it with the fragment to the static _lambda$null$13, holding nothing else.
 */
package com.alsalor.misio.match;

import android.view.View;

import com.alsalor.misio.util.AndroidAnimationBuilder;

final class SetLeadPivotsStepHook implements AndroidAnimationBuilder.AnimationStepHook {
    private final QuickMatchFragment fragment;

    private SetLeadPivotsStepHook(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static AndroidAnimationBuilder.AnimationStepHook create(QuickMatchFragment fragment) {
        return new SetLeadPivotsStepHook(fragment);
    }

    @Override
    public void run(View view) {
        QuickMatchFragment._lambda$null$13(this.fragment, view);
    }
}
