/*
 * Stateless RxJava error handler, kept as one shared instance, that casts the emitted value to
 * Throwable and forwards it to NewPersionalProfileActivity.onUnFollowingError.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class PersonalUnFollowingErrorAction implements Action1 {
    private static final PersonalUnFollowingErrorAction instance = new PersonalUnFollowingErrorAction();

    private PersonalUnFollowingErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        NewPersionalProfileActivity.onUnFollowingError((Throwable) o);
    }
}
