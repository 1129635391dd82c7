/*
 * Dialog callback that fixes a QuickMatchFragment and a boolean at creation; onConfirm forwards
 * both, plus the which value supplied by the dialog, to the static
 * _lambda$showDeniedForLocation$46, so the flag stays the same for every confirm.
 */
package com.alsalor.misio.match;

import com.alsalor.misio.view.dialog.DialogFactory;

final class DeniedLocationDialogCallback implements DialogFactory.DialogCallback {
    private final QuickMatchFragment fragment;
    private final boolean flag;

    private DeniedLocationDialogCallback(QuickMatchFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    public static DialogFactory.DialogCallback create(QuickMatchFragment fragment, boolean flag) {
        return new DeniedLocationDialogCallback(fragment, flag);
    }

    @Override
    public void onConfirm(int which) {
        QuickMatchFragment._lambda$showDeniedForLocation$46(this.fragment, this.flag, which);
    }
}
