/*
 * Hands each BaseMsg emitted by the hardware request to PersionalProfileFragment's static result
 * handler, along with the fragment captured by create.
 */
package com.alsalor.misio.community.personal;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class PersonalProfileHardwareResultAction implements Action1 {
    private final PersionalProfileFragment fragment;

    private PersonalProfileHardwareResultAction(PersionalProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(PersionalProfileFragment fragment) {
        return new PersonalProfileHardwareResultAction(fragment);
    }

    @Override
    public void call(Object o) {
        // Any emitted value that is not a BaseMsg fails the cast with ClassCastException.
        PersionalProfileFragment._lambda$userTaskHardware$4(fragment,(BaseMsg) o);
    }
}
