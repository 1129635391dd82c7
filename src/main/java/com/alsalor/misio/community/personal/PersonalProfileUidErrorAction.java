/*
 * Error callback for the uid request, passing only the Throwable to a static handler on
 * PersionalProfileFragment.
 */
package com.alsalor.misio.community.personal;

import rx.functions.Action1;

final class PersonalProfileUidErrorAction implements Action1 {
    /**
     * One eager instance is shared by all callers because call uses no per-subscriber state.
     */
    private static final PersonalProfileUidErrorAction instance = new PersonalProfileUidErrorAction();

    private PersonalProfileUidErrorAction() {
        // Do nothing
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        PersionalProfileFragment._lambda$userTaskUid$3((Throwable) o);
    }
}
