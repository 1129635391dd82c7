package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

/**
 * Shared stateless error action. It casts the value to Throwable and forwards it to
 * onDelTopicError.
 */
final class ProfileFailureNotifier implements Action1 {
    private static final ProfileFailureNotifier INSTANCE = new ProfileFailureNotifier();

    private ProfileFailureNotifier() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        NPersonalProfileDetailPresenterImpl.onDelTopicError((Throwable) o);
    }
}
