/*
 * Action0 built only by create, holding a single final presenter that call() forwards with no
 * arguments of its own.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * Rx Action0 that forwards to onDelWaveEnd with the presenter captured at creation.
 */
final class ProfileFinishAction implements Action0 {
    /**
     * Set once at construction; a null passes through to the static handler unchanged.
     */
    private final NPersonalProfileDetailPresenterImpl presenter;

    private ProfileFinishAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileDetailPresenterImpl presenter) {
        return new ProfileFinishAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileDetailPresenterImpl.onDelWaveEnd(this.presenter);
    }
}
