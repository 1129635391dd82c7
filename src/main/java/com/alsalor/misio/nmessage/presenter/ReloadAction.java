package com.alsalor.misio.nmessage.presenter;

import rx.functions.Action0;

/**
 * Rx no-argument callback. Each time it fires, it runs access$11000 on the presenter captured at
 * creation.
 */
final class ReloadAction implements Action0 {

    private final NMessageSettingPresenterImpl presenter;

    private ReloadAction(NMessageSettingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NMessageSettingPresenterImpl presenter) {
        return new ReloadAction(presenter);
    }

    @Override
    public void call() {
        NMessageSettingPresenterImpl.access$11000(presenter);
    }
}
