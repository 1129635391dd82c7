package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.model.SuccessModel;

import rx.functions.Action1;

/**
 * Keeps position, flag and callback fixed at creation. Each SuccessModel is forwarded with them to
 * onCollectWaveResult, so one instance serves one request.
 */
final class ProfileSuccessHandler implements Action1 {
    private final NPersonalProfileDetailPresenterImpl presenter;
    private final int position;
    private final boolean flag;
    private final Runnable callback;

    private ProfileSuccessHandler(NPersonalProfileDetailPresenterImpl presenter, int position, boolean flag, Runnable callback) {
        this.presenter = presenter;
        this.position = position;
        this.flag = flag;
        this.callback = callback;
    }

    public static Action1 create(NPersonalProfileDetailPresenterImpl presenter, int position, boolean flag, Runnable callback) {
        return new ProfileSuccessHandler(presenter, position, flag, callback);
    }

    @Override
    public void call(Object successModel) {
        NPersonalProfileDetailPresenterImpl.onCollectWaveResult(this.presenter, this.position, this.flag, this.callback, (SuccessModel) successModel);
    }
}
