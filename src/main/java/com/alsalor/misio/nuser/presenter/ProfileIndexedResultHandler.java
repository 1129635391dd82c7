package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Keeps the index fixed at creation. Each value is cast to BaseMsg and forwarded with it to
 * onStarTopicResult.
 */
final class ProfileIndexedResultHandler implements Action1 {
    private final NPersonalProfileDetailPresenterImpl presenter;
    private final int index;

    private ProfileIndexedResultHandler(NPersonalProfileDetailPresenterImpl presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    public static Action1 create(NPersonalProfileDetailPresenterImpl presenter, int index) {
        return new ProfileIndexedResultHandler(presenter, index);
    }

    @Override
    public void call(Object baseMsg) {
        NPersonalProfileDetailPresenterImpl.onStarTopicResult(this.presenter, this.index, (BaseMsg) baseMsg);
    }
}
