/*
 * Animation step hook that keeps only the fragment and forwards it, with the view the builder runs
 * the step on, to the fragment's static _lambda$startAAFlipTipAnim$35.
 */
package com.alsalor.misio.match;

import android.view.View;

import com.alsalor.misio.util.AndroidAnimationBuilder;

final class FlipTipAnimStep
    implements AndroidAnimationBuilder.AnimationStepHook
{
    /**
     * Held strongly, so the fragment stays reachable for as long as the builder keeps this step.
     */
    private final QuickMatchFragment fragment;

    private FlipTipAnimStep(final QuickMatchFragment fragment)
    {
        this.fragment = fragment;
    }

    public static AndroidAnimationBuilder.AnimationStepHook create(final QuickMatchFragment fragment)
    {
        return new FlipTipAnimStep(fragment);
    }

    @Override public void run(final View view)
    {
        QuickMatchFragment._lambda$startAAFlipTipAnim$35(this.fragment, view);
    }
}
