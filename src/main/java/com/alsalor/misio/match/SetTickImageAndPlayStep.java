package com.alsalor.misio.match;

import android.view.View;

import com.alsalor.misio.util.AndroidAnimationBuilder;

/**
 * Same shape as StartTicksRotationStep, but it calls the second show-ticks handler with the
 * fragment and the animated view.
 */
final class SetTickImageAndPlayStep
    implements AndroidAnimationBuilder.AnimationStepHook
{
    private final QuickMatchFragment fragment;

    private SetTickImageAndPlayStep(final QuickMatchFragment fragment)
    {
        this.fragment = fragment;
    }

    public static AndroidAnimationBuilder.AnimationStepHook create(final QuickMatchFragment fragment)
    {
        return new SetTickImageAndPlayStep(fragment);
    }

    @Override public void run(final View view)
    {
        QuickMatchFragment._lambda$showTicks$44(this.fragment, view);
    }
}
