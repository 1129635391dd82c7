package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

/**
 * Shared stateless error action. It casts the value to Throwable and forwards it to
 * onWaveLoadError.
 */
final class ProfileLoadErrorHandler implements Action1 {
    private static final ProfileLoadErrorHandler INSTANCE = new ProfileLoadErrorHandler();

    private ProfileLoadErrorHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        NPersonalProfileDetailPresenterImpl.onWaveLoadError((Throwable) throwable);
    }
}
