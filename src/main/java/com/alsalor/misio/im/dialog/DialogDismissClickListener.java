/*
 * Click listener that holds the dialog given to create and, on every click, passes it with the
 * clicked view to ImSupeiManager.access$11000.
 */
package com.alsalor.misio.im.dialog;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements android.view.View.OnClickListener
{

    private final Dialog dialog;

    private DialogDismissClickListener(Dialog dialog1)
    {
        dialog = dialog1;
    }

    public static android.view.View.OnClickListener create(Dialog dialog1)
    {
        return new DialogDismissClickListener(dialog1);
    }

    @Override
    public void onClick(View view)
    {
        ImSupeiManager.access$11000(dialog, view);
    }
}
