/*
 * Action1 bound at create time to one RegisterActivity; each call forwards the emitted value with
 * that activity to RegisterActivity.checkVersionSuccess. Every create call builds a separate
 * object, whereas RegisterActivityCheckVersionErrorAction shares one INSTANCE and carries no
 * activity.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class RegisterActivityCheckVersionSuccessAction implements Action1 {
    private final  RegisterActivity activity;

    private RegisterActivityCheckVersionSuccessAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterActivityCheckVersionSuccessAction(activity);
    }

    /**
     * Casts to BaseMsg; a different result type throws ClassCastException before
     * checkVersionSuccess runs.
     */
    @Override public void call(Object value) {
         RegisterActivity.checkVersionSuccess(this.activity, (BaseMsg) value);
    }
}
