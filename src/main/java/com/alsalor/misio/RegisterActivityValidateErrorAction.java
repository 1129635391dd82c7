/*
 * Action1 bound to one RegisterActivity at create time; each call casts the value to Throwable and
 * passes it with that activity to RegisterActivity.validateError.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class RegisterActivityValidateErrorAction implements Action1 {
    private final  RegisterActivity activity;

    private RegisterActivityValidateErrorAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterActivityValidateErrorAction(activity);
    }

    @Override public void call(Object value) {
         RegisterActivity.validateError(this.activity, (Throwable) value);
    }
}
