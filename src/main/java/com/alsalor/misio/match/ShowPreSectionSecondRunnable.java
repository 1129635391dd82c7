package com.alsalor.misio.match;

import android.view.View;

/**
 * Counterpart of ShowPreSectionFirstRunnable. It passes the same three captured references to the
 * second show-previous-section handler.
 */
final class ShowPreSectionSecondRunnable
    implements Runnable
{
    private final QuickMatchFragment fragment;

    private final View firstView;

    private final View secondView;

    private ShowPreSectionSecondRunnable(final QuickMatchFragment fragment, final View firstView,
        final View secondView)
    {
        this.fragment = fragment;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public static Runnable create(final QuickMatchFragment fragment, final View firstView,
        final View secondView)
    {
        return new ShowPreSectionSecondRunnable(fragment, firstView, secondView);
    }

    @Override public void run()
    {
        QuickMatchFragment._lambda$showPreSection$40(this.fragment, this.firstView,
            this.secondView);
    }
}
