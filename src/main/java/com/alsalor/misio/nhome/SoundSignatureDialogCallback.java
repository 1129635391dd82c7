/*
 * DialogFactory callback tied to one NPlayTabFragment. onConfirm passes that fragment and the int
 * it receives to NPlayTabFragment._lambda$showCompleteSoundSignatureDialog$2; the confirm path is
 * the only one this callback handles.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.view.dialog.DialogFactory;

final class SoundSignatureDialogCallback implements DialogFactory.DialogCallback {
    private final NPlayTabFragment fragment;

    private SoundSignatureDialogCallback(NPlayTabFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogFactory.DialogCallback create(NPlayTabFragment fragment) {
        return new SoundSignatureDialogCallback(fragment);
    }

    @Override
    public void onConfirm(int data) {
        NPlayTabFragment._lambda$showCompleteSoundSignatureDialog$2(fragment, data);
    }
}
