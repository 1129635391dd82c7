/*
 * Action1 holding the NewPasswordActivity given to create; each call casts the value to
 * SuccessModel and passes both to NewPasswordActivity.onResetPwdSuccess, throwing
 * ClassCastException for any other type.
 */
package com.alsalor.misio;

import com.alsalor.misio.model.SuccessModel;

import rx.functions.Action1;

final class NewPasswordActivityChangeSuccessAction implements Action1 {
    private final  NewPasswordActivity activity;

    private NewPasswordActivityChangeSuccessAction(NewPasswordActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(NewPasswordActivity activity) {
        return new NewPasswordActivityChangeSuccessAction(activity);
    }

    @Override public void call(Object value) {
         NewPasswordActivity.onResetPwdSuccess(this.activity, (SuccessModel) value);
    }
}
