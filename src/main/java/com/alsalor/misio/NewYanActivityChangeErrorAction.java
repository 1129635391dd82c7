/*
 * Action1 bound to one NewYanActivity; each call casts the value to Throwable and passes it with
 * that activity to NewYanActivity.onResetPwdError.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class NewYanActivityChangeErrorAction implements Action1 {
    private final  NewYanActivity activity;

    private NewYanActivityChangeErrorAction(NewYanActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(NewYanActivity activity) {
        return new NewYanActivityChangeErrorAction(activity);
    }

    @Override public void call(Object value) {
         NewYanActivity.onResetPwdError(this.activity, (Throwable) value);
    }
}
