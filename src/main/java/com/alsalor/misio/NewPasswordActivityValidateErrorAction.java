package com.alsalor.misio;

import rx.functions.Action1;

final class NewPasswordActivityValidateErrorAction implements Action1 {
    private final  NewPasswordActivity activity;

    private NewPasswordActivityValidateErrorAction(NewPasswordActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(NewPasswordActivity activity) {
        return new NewPasswordActivityValidateErrorAction(activity);
    }

    /**
     * Passes the bound activity with the error to onValidateError; a non-Throwable
     * value throws ClassCastException.
     */
    @Override public void call(Object value) {
         NewPasswordActivity.onValidateError(this.activity, (Throwable) value);
    }
}
