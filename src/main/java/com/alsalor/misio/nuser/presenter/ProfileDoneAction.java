/*
 * Private constructor plus static factory; each instance binds one presenter and keeps no other
 * state between calls.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * Rx Action0 that forwards to onDelTopicStart with the presenter captured at creation.
 */
final class ProfileDoneAction implements Action0 {
    /**
     * The only state; every call() hands this same reference to the static handler.
     */
    private final NPersonalProfileDetailPresenterImpl presenter;

    private ProfileDoneAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileDetailPresenterImpl presenter) {
        return new ProfileDoneAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileDetailPresenterImpl.onDelTopicStart(this.presenter);
    }
}
