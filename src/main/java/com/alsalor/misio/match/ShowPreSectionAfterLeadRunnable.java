/*
 * Runnable that holds a fragment and two views from create and, when run, calls the fragment's
 * static _lambda$showPreSection$39 with them.
 */
package com.alsalor.misio.match;

import android.view.View;

final class ShowPreSectionAfterLeadRunnable
    implements Runnable
{
    private final QuickMatchFragment fragment;

    private final View firstView;

    private final View secondView;

    private ShowPreSectionAfterLeadRunnable(final QuickMatchFragment fragment, final View firstView,
        final View secondView)
    {
        this.fragment = fragment;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public static Runnable create(final QuickMatchFragment fragment, final View firstView,
        final View secondView)
    {
        return new ShowPreSectionAfterLeadRunnable(fragment, firstView, secondView);
    }

    /**
     * The views are passed in the order given to create, so swapping the arguments at the call
     * site swaps their roles in the handler.
     */
    @Override public void run()
    {
        QuickMatchFragment._lambda$showPreSection$39(this.fragment, this.firstView,
            this.secondView);
    }
}
