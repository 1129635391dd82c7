/*
 * Animation step hook that holds the fragment and, when the builder runs it, passes the fragment
 * and the step's view to the fragment's static _lambda$showTicks$43.
 */
package com.alsalor.misio.match;

import android.view.View;

import com.alsalor.misio.util.AndroidAnimationBuilder;

final class StartTicksRotationStep
    implements AndroidAnimationBuilder.AnimationStepHook
{
    private final QuickMatchFragment fragment;

    private StartTicksRotationStep(final QuickMatchFragment fragment)
    {
        this.fragment = fragment;
    }

    public static AndroidAnimationBuilder.AnimationStepHook create(final QuickMatchFragment fragment)
    {
        return new StartTicksRotationStep(fragment);
    }

    @Override public void run(final View view)
    {
        QuickMatchFragment._lambda$showTicks$43(this.fragment, view);
    }
}
