/*
 * Action1 bound to one NewPasswordActivity; each call casts the value to Throwable and passes it,
 * with the instance given to create, to NewPasswordActivity.onResetPwdError.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class NewPasswordActivityChangeErrorAction implements Action1 {
    private final  NewPasswordActivity activity;

    private NewPasswordActivityChangeErrorAction(NewPasswordActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(NewPasswordActivity activity) {
        return new NewPasswordActivityChangeErrorAction(activity);
    }

    @Override public void call(Object value) {
         NewPasswordActivity.onResetPwdError(this.activity, (Throwable) value);
    }
}
