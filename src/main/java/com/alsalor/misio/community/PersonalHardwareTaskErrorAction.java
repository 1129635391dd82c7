/*
 * Stateless RxJava error handler, kept as one shared instance, that casts the emitted value to
 * Throwable and forwards it to NewPersionalProfileActivity.onHardwareTaskError.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class PersonalHardwareTaskErrorAction implements Action1 {
    private static final PersonalHardwareTaskErrorAction instance = new PersonalHardwareTaskErrorAction();

    private PersonalHardwareTaskErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        NewPersionalProfileActivity.onHardwareTaskError((Throwable) o);
    }
}
