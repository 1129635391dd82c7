package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

/**
 * Rx Action1 that passes each Throwable of the unfollow request to onRemoveAttentionError with the presenter
 * captured at creation.
 */
final class RemoveAttentionErrorAction implements Action1 {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private RemoveAttentionErrorAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(NPersonalProfileDetailPresenterImpl presenter) {
        return new RemoveAttentionErrorAction(presenter);
    }

    @Override
    public void call(Object value) {
        NPersonalProfileDetailPresenterImpl.onRemoveAttentionError(this.presenter, (Throwable) value);
    }
}
