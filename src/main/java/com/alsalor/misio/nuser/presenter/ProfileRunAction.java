/*
 * No-argument Rx callback holding one presenter; create is the sole way to build it and returns a
 * fresh instance.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * Rx Action0 that forwards to onRemoveBlackStart with the presenter captured at creation.
 */
final class ProfileRunAction implements Action0 {
    /**
     * Never reassigned, so each call() reaches the static handler with this presenter.
     */
    private final NPersonalProfileDetailPresenterImpl presenter;

    private ProfileRunAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileDetailPresenterImpl presenter) {
        return new ProfileRunAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileDetailPresenterImpl.onRemoveBlackStart(this.presenter);
    }
}
