package com.alsalor.misio.nmessage.presenter;

import rx.functions.Action0;

/**
 * Rx no-argument callback. Each time it fires, it runs access$11100 on the presenter captured at
 * creation.
 */
final class ResetAction implements Action0 {

    private final NMessageSettingPresenterImpl presenter;

    private ResetAction(NMessageSettingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NMessageSettingPresenterImpl presenter) {
        return new ResetAction(presenter);
    }

    @Override
    public void call() {
        NMessageSettingPresenterImpl.access$11100(presenter);
    }
}
