package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * Rx Action0 that forwards to onAddBlackStart with the presenter captured at creation
 * (block request).
 */
final class AddBlackStartAction implements Action0 {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private AddBlackStartAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileDetailPresenterImpl presenter) {
        return new AddBlackStartAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileDetailPresenterImpl.onAddBlackStart(this.presenter);
    }
}
