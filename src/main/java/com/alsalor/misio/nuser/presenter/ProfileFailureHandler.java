package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

/**
 * Shared stateless error action. It casts the value to Throwable and forwards it to
 * onCollectWaveError.
 */
final class ProfileFailureHandler implements Action1 {
    private static final ProfileFailureHandler INSTANCE = new ProfileFailureHandler();

    private ProfileFailureHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        NPersonalProfileDetailPresenterImpl.onCollectWaveError((Throwable) o);
    }
}
