/*
 * Error callback for the fragment's user-info update. It casts the incoming Object to Throwable
 * and hands it, with the captured fragment, to PersionalProfileFragment.
 */
package com.alsalor.misio.community.personal;

import rx.functions.Action1;

final class PersonalProfileUpdateErrorAction implements Action1 {
    private final PersionalProfileFragment fragment;

    private PersonalProfileUpdateErrorAction(PersionalProfileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A separate action is made for each fragment passed in.
     */
    public static Action1 create(PersionalProfileFragment fragment) {
        return new PersonalProfileUpdateErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        PersionalProfileFragment._lambda$updateUserInfoTask$1(fragment,(Throwable) o);
    }
}
