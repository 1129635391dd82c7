package com.alsalor.misio.nmessage.presenter;

import rx.functions.Action0;

/**
 * Rx no-argument callback. Each time it fires, it shows the loading view of the presenter captured
 * at creation, as the presenter does when a settings request is subscribed.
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
        presenter.view.showLoading();
    }
}
