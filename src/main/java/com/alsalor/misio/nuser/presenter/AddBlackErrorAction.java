package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

/**
 * Rx Action1 that passes each Throwable of the block request to onAddBlackError with the presenter
 * captured at creation.
 */
final class AddBlackErrorAction implements Action1 {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private AddBlackErrorAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(NPersonalProfileDetailPresenterImpl presenter) {
        return new AddBlackErrorAction(presenter);
    }

    @Override
    public void call(Object value) {
        NPersonalProfileDetailPresenterImpl.onAddBlackError(this.presenter, (Throwable) value);
    }
}
