/*
 * Shared stateless click listener that dismisses whichever dialog DialogUtils.errorDialog holds at
 * click time.
 */
package com.alsalor.misio.util;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
    private static final DismissClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener()
    {

    }

    public static View.OnClickListener getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void onClick(View view)
    {
        DialogUtils.errorDialog.dismiss();
    }
}
