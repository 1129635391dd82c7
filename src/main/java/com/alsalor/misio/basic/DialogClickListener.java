/*
 * Click listener that keeps one Dialog and passes it, with the clicked view, to a static
 * BaseFragment method on every click; instances come only from create.
 */
package com.alsalor.misio.basic;

import android.app.Dialog;
import android.view.View;

final class DialogClickListener implements View.OnClickListener {
    private final Dialog dialog;

    private DialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Dialog dialog) {
        return new DialogClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        BaseFragment._lambda$showDialogWithoutMonsterConnect$0(dialog, v);
    }
}
