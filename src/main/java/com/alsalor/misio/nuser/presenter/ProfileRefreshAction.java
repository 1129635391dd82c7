/*
 * Stateful only in its presenter: create yields a new instance per call, and call() forwards that
 * presenter each time it runs.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * Rx Action0 that forwards to onRemoveBlackEnd with the presenter captured at creation.
 */
final class ProfileRefreshAction implements Action0 {
    /**
     * Final reference fixed by create; repeated call() invocations all act on it.
     */
    private final NPersonalProfileDetailPresenterImpl presenter;

    private ProfileRefreshAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileDetailPresenterImpl presenter) {
        return new ProfileRefreshAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileDetailPresenterImpl.onRemoveBlackEnd(this.presenter);
    }
}
