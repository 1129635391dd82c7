/*
 * Click listener that captures an NChatFragment and a Dialog when create is called. On each click
 * it passes both, together with the clicked view, to ImSupeiManager.access$11400.
 */
package com.alsalor.misio.im.dialog;

import android.app.Dialog;
import android.view.View;

import com.alsalor.misio.im.dialog2.NChatFragment;

final class FragmentDialogClickListener
    implements android.view.View.OnClickListener
{

    private final NChatFragment fragment;
    private final Dialog dialog;

    private FragmentDialogClickListener(NChatFragment chatfragment, Dialog dialog1)
    {
        fragment = chatfragment;
        dialog = dialog1;
    }

    public static android.view.View.OnClickListener create(NChatFragment chatfragment, Dialog dialog1)
    {
        return new FragmentDialogClickListener(chatfragment, dialog1);
    }

    @Override
    public void onClick(View view)
    {
        ImSupeiManager.access$11400(fragment, dialog, view);
    }
}
