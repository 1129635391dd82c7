package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * Rx Action0 that forwards to onAddBlackEnd with the presenter captured at creation
 * (block request).
 */
final class AddBlackEndAction implements Action0 {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private AddBlackEndAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileDetailPresenterImpl presenter) {
        return new AddBlackEndAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileDetailPresenterImpl.onAddBlackEnd(this.presenter);
    }
}
