/*
 * Error-path Action1 bound to one LoginActivity at create time; each call casts the value to
 * Throwable and passes it with that activity to LoginActivity._lambda$userTask$5.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class LoginActivityUserTaskErrorAction implements Action1 {
    private final  LoginActivity activity;

    private LoginActivityUserTaskErrorAction(LoginActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(LoginActivity activity) {
        return new LoginActivityUserTaskErrorAction(activity);
    }

    @Override public void call(Object value) {
         LoginActivity._lambda$userTask$5(this.activity, (Throwable)value);
    }
}
