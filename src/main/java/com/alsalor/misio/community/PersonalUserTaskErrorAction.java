/*
 * Stateless RxJava error handler, kept as one shared instance, that casts the emitted value to
 * Throwable and forwards it to NewPersionalProfileActivity.onUserTaskError.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class PersonalUserTaskErrorAction implements Action1 {
    private static final PersonalUserTaskErrorAction instance = new PersonalUserTaskErrorAction();

    private PersonalUserTaskErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        NewPersionalProfileActivity.onUserTaskError((Throwable) o);
    }
}
