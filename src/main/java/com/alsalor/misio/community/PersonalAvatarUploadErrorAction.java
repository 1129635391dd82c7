/*
 * Stateless RxJava error handler, kept as one shared instance, that casts the emitted value to
 * Throwable and forwards it to NewPersionalProfileActivity.onAvatarUploadError.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class PersonalAvatarUploadErrorAction implements Action1 {
    private static final PersonalAvatarUploadErrorAction instance = new PersonalAvatarUploadErrorAction();

    private PersonalAvatarUploadErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        NewPersionalProfileActivity.onAvatarUploadError((Throwable) o);
    }
}
