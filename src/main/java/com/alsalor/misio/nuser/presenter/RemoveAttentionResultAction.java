package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Rx Action1 that passes each BaseMsg of the unfollow request to onRemoveAttentionResult with the presenter
 * captured at creation.
 */
final class RemoveAttentionResultAction implements Action1 {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private RemoveAttentionResultAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(NPersonalProfileDetailPresenterImpl presenter) {
        return new RemoveAttentionResultAction(presenter);
    }

    @Override
    public void call(Object value) {
        NPersonalProfileDetailPresenterImpl.onRemoveAttentionResult(this.presenter, (BaseMsg) value);
    }
}
