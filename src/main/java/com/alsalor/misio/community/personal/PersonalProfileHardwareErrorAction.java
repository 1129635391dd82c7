/*
 * Forwards an error from the fragment's hardware request to PersionalProfileFragment's static
 * handler, along with the fragment captured by create.
 */
package com.alsalor.misio.community.personal;

import rx.functions.Action1;

final class PersonalProfileHardwareErrorAction implements Action1 {
    private final PersionalProfileFragment fragment;

    private PersonalProfileHardwareErrorAction(PersionalProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(PersionalProfileFragment fragment) {
        return new PersonalProfileHardwareErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The incoming Object is cast to Throwable before the handler sees it.
        PersionalProfileFragment._lambda$userTaskHardware$5(fragment,(Throwable) o);
    }
}
