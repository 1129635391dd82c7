/*
 * AndroidAnimationBuilder step hook bound to a QuickMatchFragment; each time run is called it
 * passes the fragment and the given View to the static _lambda$startAAFlipTipAnim$34.
 */
package com.alsalor.misio.match;

import android.view.View;

import com.alsalor.misio.util.AndroidAnimationBuilder;

final class StartAAFlipTipAnimHook implements AndroidAnimationBuilder.AnimationStepHook {
    private final QuickMatchFragment fragment;

    private StartAAFlipTipAnimHook(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static AndroidAnimationBuilder.AnimationStepHook create(QuickMatchFragment fragment) {
        return new StartAAFlipTipAnimHook(fragment);
    }

    @Override
    public void run(View view) {
        QuickMatchFragment._lambda$startAAFlipTipAnim$34(this.fragment, view);
    }
}
