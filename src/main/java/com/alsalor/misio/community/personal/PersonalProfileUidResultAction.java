/*
 * Passes each BaseMsg from the uid request to PersionalProfileFragment's static result handler,
 * together with the fragment captured at creation.
 */
package com.alsalor.misio.community.personal;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class PersonalProfileUidResultAction implements Action1 {
    private final PersionalProfileFragment fragment;

    private PersonalProfileUidResultAction(PersionalProfileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call builds a new action bound to the given fragment; nothing is cached.
     */
    public static Action1 create(PersionalProfileFragment fragment) {
        return new PersonalProfileUidResultAction(fragment);
    }

    @Override
    public void call(Object o) {
        PersionalProfileFragment._lambda$userTaskUid$2(fragment,(BaseMsg) o);
    }
}
