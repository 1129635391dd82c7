/*
 * Action1 bound to one RegisterActivity at create time; each call casts the value to Throwable and
 * passes it with that activity to RegisterActivity.loginError.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class RegisterActivityLoginErrorAction implements Action1 {
    private final  RegisterActivity activity;

    private RegisterActivityLoginErrorAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterActivityLoginErrorAction(activity);
    }

    @Override public void call(Object value) {
         RegisterActivity.loginError(this.activity, (Throwable) value);
    }
}
