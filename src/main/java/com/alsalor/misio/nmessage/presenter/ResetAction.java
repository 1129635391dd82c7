package com.alsalor.misio.nmessage.presenter;

import rx.functions.Action0;

/**
 * Rx no-argument callback. Each time it fires, it hides the loading view of the presenter captured
 * at creation and lets it send a setting again, as the presenter does when a settings request ends.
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
        presenter.view.dismissLoading();
        presenter.preventRecursion = false;
    }
}
