/*
 * Click listener bound to a dialog when the static create factory is called; each click forwards
 * that dialog and the clicked view to ImSupeiManager.access$11100.
 */
package com.alsalor.misio.im.dialog;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener implements android.view.View.OnClickListener
{

    private final Dialog dialog;

    private DialogCancelClickListener(Dialog dialog1)
    {
        dialog = dialog1;
    }

    public static android.view.View.OnClickListener create(Dialog dialog1)
    {
        return new DialogCancelClickListener(dialog1);
    }

    @Override
    public void onClick(View view)
    {
        ImSupeiManager.access$11100(dialog, view);
    }
}
