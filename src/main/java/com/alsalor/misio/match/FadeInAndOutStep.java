/*
 * Animation step hook for AndroidAnimationBuilder that fixes a fragment and one view when created,
 * and forwards both to the fragment's static _lambda$fadeInAndOut$41.
 */
package com.alsalor.misio.match;

import android.view.View;

import com.alsalor.misio.util.AndroidAnimationBuilder;

final class FadeInAndOutStep
    implements AndroidAnimationBuilder.AnimationStepHook
{
    private final QuickMatchFragment fragment;

    private final View view;

    private FadeInAndOutStep(final QuickMatchFragment fragment, final View view)
    {
        this.fragment = fragment;
        this.view = view;
    }

    public static AndroidAnimationBuilder.AnimationStepHook create(final QuickMatchFragment fragment, final View view)
    {
        return new FadeInAndOutStep(fragment, view);
    }

    /**
     * view stays the one given to create, while secondView is whatever view the builder hands this
     * step when it runs.
     */
    @Override public void run(final View secondView)
    {
        QuickMatchFragment._lambda$fadeInAndOut$41(this.fragment, this.view, secondView);
    }
}
