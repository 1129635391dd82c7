/*
 * Action1 bound to one RegisterActivity at create time; each call casts the value to Throwable and
 * passes it with that activity to RegisterActivity.registerError.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class RegisterActivityRegisterErrorAction implements Action1 {
    private final  RegisterActivity activity;

    private RegisterActivityRegisterErrorAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterActivityRegisterErrorAction(activity);
    }

    @Override public void call(Object value) {
         RegisterActivity.registerError(this.activity, (Throwable) value);
    }
}
