package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * Rx Action0 that forwards to onRemoveAttentionStart with the presenter captured at creation
 * (unfollow request).
 */
final class RemoveAttentionStartAction implements Action0 {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private RemoveAttentionStartAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileDetailPresenterImpl presenter) {
        return new RemoveAttentionStartAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileDetailPresenterImpl.onRemoveAttentionStart(this.presenter);
    }
}
