/*
 * Click listener that hands each clicked view to the fragment's chooseAndKeep; the private
 * constructor leaves create as the only way to build one, and create exposes only the
 * View.OnClickListener type.
 */
package com.alsalor.misio.match;

import android.view.View;

final class ChooseAndKeepClickListener
    implements View.OnClickListener
{
    private final QuickMatchFragment fragment;

    private ChooseAndKeepClickListener(final QuickMatchFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final QuickMatchFragment fragment)
    {
        return new ChooseAndKeepClickListener(fragment);
    }

    @Override public void onClick(final View view)
    {
        this.fragment.chooseAndKeep(view);
    }
}
