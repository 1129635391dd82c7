/*
 * Defers a call to QuickMatchFragment._lambda$showPreSection$40 until a caller runs it. The create
 * method captures the fragment and two views, and run forwards those exact references. Nothing is
 * read at creation, so the handler sees the fragment and views as they are when run executes.
 */
package com.alsalor.misio.match;

import android.view.View;

/**
 * Counterpart of ShowPreSectionAfterLeadRunnable. It passes the same three captured references to
 * the second show-previous-section handler.
 */
final class ShowPreSectionAfterFullOptionsRunnable
    implements Runnable
{
    private final QuickMatchFragment fragment;

    private final View firstView;

    private final View secondView;

    /**
     * The constructor is private, so instances come only through create.
     */
    private ShowPreSectionAfterFullOptionsRunnable(final QuickMatchFragment fragment, final View firstView,
        final View secondView)
    {
        this.fragment = fragment;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public static Runnable create(final QuickMatchFragment fragment, final View firstView,
        final View secondView)
    {
        return new ShowPreSectionAfterFullOptionsRunnable(fragment, firstView, secondView);
    }

    @Override public void run()
    {
        QuickMatchFragment._lambda$showPreSection$40(this.fragment, this.firstView,
            this.secondView);
    }
}
