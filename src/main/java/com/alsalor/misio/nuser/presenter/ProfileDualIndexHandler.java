package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Keeps both indexes fixed at creation. Each value is cast to BaseMsg and forwarded with them and
 * the presenter to onDelTopicResult.
 */
final class ProfileDualIndexHandler implements Action1 {
    private final NPersonalProfileDetailPresenterImpl presenter;
    private final int firstIndex;
    private final int secondIndex;

    private ProfileDualIndexHandler(NPersonalProfileDetailPresenterImpl presenter, int firstIndex, int secondIndex) {
        this.presenter = presenter;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public static Action1 create(NPersonalProfileDetailPresenterImpl presenter, int firstIndex, int secondIndex) {
        return new ProfileDualIndexHandler(presenter, firstIndex, secondIndex);
    }

    @Override
    public void call(Object baseMsg) {
        NPersonalProfileDetailPresenterImpl.onDelTopicResult(this.presenter, this.firstIndex, this.secondIndex, (BaseMsg) baseMsg);
    }
}
