package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Rx action that casts each value to BaseMsg and forwards it, with the captured presenter, to
 * onRemoveBlackResult.
 */
final class ProfileResultHandler implements Action1 {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private ProfileResultHandler(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(NPersonalProfileDetailPresenterImpl presenter) {
        return new ProfileResultHandler(presenter);
    }

    @Override
    public void call(Object baseMsg) {
        NPersonalProfileDetailPresenterImpl.onRemoveBlackResult(this.presenter, (BaseMsg) baseMsg);
    }
}
