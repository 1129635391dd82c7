package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * Rx Action0 that forwards to onRemoveAttentionEnd with the presenter captured at creation
 * (unfollow request).
 */
final class RemoveAttentionEndAction implements Action0 {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private RemoveAttentionEndAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileDetailPresenterImpl presenter) {
        return new RemoveAttentionEndAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileDetailPresenterImpl.onRemoveAttentionEnd(this.presenter);
    }
}
