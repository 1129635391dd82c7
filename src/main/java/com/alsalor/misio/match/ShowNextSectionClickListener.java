/*
 * Click listener whose create returns a View.OnClickListener that passes the fragment and the
 * clicked view to the fragment's static _lambda$showNextSection$38.
 */
package com.alsalor.misio.match;

import android.view.View;

final class ShowNextSectionClickListener
    implements View.OnClickListener
{
    private final QuickMatchFragment fragment;

    private ShowNextSectionClickListener(final QuickMatchFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final QuickMatchFragment fragment)
    {
        return new ShowNextSectionClickListener(fragment);
    }

    @Override public void onClick(final View view)
    {
        QuickMatchFragment._lambda$showNextSection$38(this.fragment, view);
    }
}
