/*
 * Holds no presenter, so one shared instance is reused. It passes each stream error unchanged to
 * the static NPersonalProfileMiPresenterImpl.handleError.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class MiProfileErrorAction implements Action1<Throwable> {
    private static final MiProfileErrorAction instance = new MiProfileErrorAction ();

    private MiProfileErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable arg1) {
        NPersonalProfileMiPresenterImpl.handleError(arg1);
    }
}
