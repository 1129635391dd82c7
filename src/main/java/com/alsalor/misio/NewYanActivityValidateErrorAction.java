/*
 * Action1 bound at create time to one NewYanActivity; each call casts the value to Throwable and
 * passes it with that activity to NewYanActivity.onValidateError.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class NewYanActivityValidateErrorAction implements Action1 {
    private final  NewYanActivity activity;

    private NewYanActivityValidateErrorAction(NewYanActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(NewYanActivity activity) {
        return new NewYanActivityValidateErrorAction(activity);
    }

    @Override public void call(Object value) {
         NewYanActivity.onValidateError(this.activity, (Throwable) value);
    }
}
