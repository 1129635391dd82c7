/*
 * RxJava value handler that casts each emitted value to BaseMsg and forwards it, with the activity
 * captured by create, to NewPersionalProfileActivity.onUserTaskSuccess; another type throws
 * ClassCastException.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class PersonalUserTaskSuccessAction implements Action1 {
    private final NewPersionalProfileActivity activity;

    private PersonalUserTaskSuccessAction(NewPersionalProfileActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(NewPersionalProfileActivity activity) {
        return new PersonalUserTaskSuccessAction(activity);
    }

    @Override
    public void call(Object o) {
        NewPersionalProfileActivity.onUserTaskSuccess(activity, (BaseMsg) o);
    }
}
