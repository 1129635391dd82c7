/*
 * Runnable that fixes a fragment and two views when created and, when run, passes all three to the
 * fragment's static _lambda$showNextSection$36.
 */
package com.alsalor.misio.match;

import android.view.View;

final class ShowNextSectionAfterLeadRunnable
    implements Runnable
{
    private final QuickMatchFragment fragment;

    /**
     * Both views are captured at create time, so a later run still uses these exact views even if
     * the fragment has since rebound its fields.
     */
    private final View firstView;

    private final View secondView;

    private ShowNextSectionAfterLeadRunnable(final QuickMatchFragment fragment, final View firstView,
        final View secondView)
    {
        this.fragment = fragment;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public static Runnable create(final QuickMatchFragment fragment, final View firstView,
        final View secondView)
    {
        return new ShowNextSectionAfterLeadRunnable(fragment, firstView, secondView);
    }

    @Override public void run()
    {
        QuickMatchFragment._lambda$showNextSection$36(this.fragment, this.firstView, this.secondView);
    }
}
