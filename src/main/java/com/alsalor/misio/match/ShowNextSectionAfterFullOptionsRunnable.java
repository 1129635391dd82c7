/*
 * Packages a deferred step: the fragment and two views are fixed when create is called, and
 * running it later hands those same references to a static helper on the fragment.
 */
package com.alsalor.misio.match;

import android.view.View;

/**
 * Counterpart of ShowNextSectionAfterLeadRunnable. It passes the same three captured references to
 * the second show-next-section handler.
 */
final class ShowNextSectionAfterFullOptionsRunnable
        implements Runnable
{
    private final QuickMatchFragment fragment;

    private final View firstView;

    private final View secondView;

    private ShowNextSectionAfterFullOptionsRunnable(final QuickMatchFragment fragment, final View firstView, final View secondView)
    {
        this.fragment = fragment;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    /**
     * Each call allocates a new instance; arguments are not checked, so nulls reach the helper
     * unchanged.
     */
    public static Runnable create(final QuickMatchFragment fragment, final View firstView, final View secondView)
    {
        return new ShowNextSectionAfterFullOptionsRunnable(fragment, firstView, secondView);
    }

    @Override public void run()
    {
        QuickMatchFragment._lambda$showNextSection$37(this.fragment, this.firstView, this.secondView);
    }
}
