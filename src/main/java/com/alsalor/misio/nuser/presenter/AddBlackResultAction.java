package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Rx Action1 that passes each BaseMsg of the block request to onAddBlackResult with the presenter
 * captured at creation.
 */
final class AddBlackResultAction implements Action1 {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private AddBlackResultAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(NPersonalProfileDetailPresenterImpl presenter) {
        return new AddBlackResultAction(presenter);
    }

    @Override
    public void call(Object value) {
        NPersonalProfileDetailPresenterImpl.onAddBlackResult(this.presenter, (BaseMsg) value);
    }
}
