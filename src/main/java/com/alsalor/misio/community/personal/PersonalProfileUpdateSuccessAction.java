/*
 * Success callback for the fragment's user-info update. It forwards the emitted value and the
 * captured fragment to a static handler on PersionalProfileFragment.
 */
package com.alsalor.misio.community.personal;

import com.alsalor.misio.model.SuccessModel;

import rx.functions.Action1;

final class PersonalProfileUpdateSuccessAction implements Action1 {
    private final PersionalProfileFragment fragment;

    private PersonalProfileUpdateSuccessAction(PersionalProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(PersionalProfileFragment fragment) {
        return new PersonalProfileUpdateSuccessAction(fragment);
    }

    @Override
    public void call(Object o) {
        // Unlike the sibling result actions, this one casts the value to SuccessModel rather than
        // BaseMsg.
        PersionalProfileFragment._lambda$updateUserInfoTask$0(fragment, (SuccessModel) o);
    }
}
