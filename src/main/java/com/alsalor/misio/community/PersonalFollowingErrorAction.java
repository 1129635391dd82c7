/*
 * Stateless RxJava error handler, kept as one shared instance, that casts the emitted value to
 * Throwable and forwards it to NewPersionalProfileActivity.onFollowingError.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class PersonalFollowingErrorAction implements Action1 {
    private static final PersonalFollowingErrorAction instance = new PersonalFollowingErrorAction();

    private PersonalFollowingErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        NewPersionalProfileActivity.onFollowingError((Throwable) o);
    }
}
