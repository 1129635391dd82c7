/*
 * No-argument Rx callback built only through create, which returns a new instance each time;
 * call() uses nothing but the stored presenter.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * Rx Action0 that forwards to onDelTopicEnd with the presenter captured at creation.
 */
final class ProfileCleanupAction implements Action0 {
    /**
     * Final and set once, so every call() acts on the same presenter.
     */
    private final NPersonalProfileDetailPresenterImpl presenter;

    private ProfileCleanupAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileDetailPresenterImpl presenter) {
        return new ProfileCleanupAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileDetailPresenterImpl.onDelTopicEnd(this.presenter);
    }
}
