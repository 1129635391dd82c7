/*
 * Stateless Rx error action whose single instance casts each value to Throwable and passes it to
 * the static onProfileLoadError.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class ProfileSaveErrorHandler implements Action1 {
    private static final ProfileSaveErrorHandler INSTANCE = new ProfileSaveErrorHandler();

    private ProfileSaveErrorHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        NPersonalProfileDetailPresenterImpl.onProfileLoadError((Throwable) throwable);
    }
}
