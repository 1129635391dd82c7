/*
 * Singleton cancel listener that forwards the cancelled dialog to
 * NPlayTabFragment._lambda$showCompleteSoundSignatureDialog$3. It holds no fragment, so one
 * instance can serve any dialog.
 */
package com.alsalor.misio.nhome;

import android.content.DialogInterface;

final class SoundSignatureCancelListener implements DialogInterface.OnCancelListener {
    private static final SoundSignatureCancelListener INSTANCE = new SoundSignatureCancelListener();

    private SoundSignatureCancelListener() {
    }

    public static DialogInterface.OnCancelListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        NPlayTabFragment._lambda$showCompleteSoundSignatureDialog$3(dialog);
    }
}
