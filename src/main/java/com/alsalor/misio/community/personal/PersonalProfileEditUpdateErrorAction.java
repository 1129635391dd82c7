/*
 * Forwards an RxJava error from the profile edit screen's user-info update to a static handler on
 * PersionalProfileEditActivity, together with the activity captured at creation.
 */
package com.alsalor.misio.community.personal;

import rx.functions.Action1;

final class PersonalProfileEditUpdateErrorAction implements Action1 {
    private final PersionalProfileEditActivity activity;

    private PersonalProfileEditUpdateErrorAction(PersionalProfileEditActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(PersionalProfileEditActivity activity) {
        return new PersonalProfileEditUpdateErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        // The raw Action1 hands in an Object, so a value that is not a Throwable throws
        // ClassCastException here.
        PersionalProfileEditActivity.onUpdateUserInfoError(activity,(Throwable) o);
    }
}
