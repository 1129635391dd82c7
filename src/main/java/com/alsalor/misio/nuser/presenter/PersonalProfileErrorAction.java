/*
 * Holds no presenter, so one shared instance serves every caller. Each throwable goes unchanged to
 * the static NPersonalProfilePresenterImpl.handleError.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class PersonalProfileErrorAction implements Action1<Throwable> {
    private static final PersonalProfileErrorAction instance = new PersonalProfileErrorAction ();

    private PersonalProfileErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable arg1) {
        NPersonalProfilePresenterImpl.handleError(arg1);
    }
}
