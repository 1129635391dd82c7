/*
 * Action0 adapter whose presenter is fixed by create; call() passes it to the static handler
 * without checks.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * Rx Action0 that forwards to onDelWaveStart with the presenter captured at creation.
 */
final class ProfileCompleteAction implements Action0 {
    /**
     * Stored without a null check; a null here reaches the static handler as is.
     */
    private final NPersonalProfileDetailPresenterImpl presenter;

    private ProfileCompleteAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileDetailPresenterImpl presenter) {
        return new ProfileCompleteAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileDetailPresenterImpl.onDelWaveStart(this.presenter);
    }
}
