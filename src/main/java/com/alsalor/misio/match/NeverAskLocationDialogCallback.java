/*
 * Dialog callback bound to one QuickMatchFragment; onConfirm forwards the fragment and the which
 * value from the dialog to the static _lambda$showNeverAskForLocation$47, with no extra flag
 * captured.
 */
package com.alsalor.misio.match;

import com.alsalor.misio.view.dialog.DialogFactory;

final class NeverAskLocationDialogCallback implements DialogFactory.DialogCallback {
    private final QuickMatchFragment fragment;

    private NeverAskLocationDialogCallback(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogFactory.DialogCallback create(QuickMatchFragment fragment) {
        return new NeverAskLocationDialogCallback(fragment);
    }

    @Override
    public void onConfirm(int which) {
        QuickMatchFragment._lambda$showNeverAskForLocation$47(this.fragment, which);
    }
}
