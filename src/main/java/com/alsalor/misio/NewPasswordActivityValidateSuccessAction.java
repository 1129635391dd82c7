/*
 * Action1 bound to one NewPasswordActivity at create time; each call casts the value to
 * CodeMessageModel and hands it with that activity to NewPasswordActivity.onValidateSuccess, and
 * other types fail the cast.
 */
package com.alsalor.misio;

import com.alsalor.misio.model.CodeMessageModel;

import rx.functions.Action1;

final class NewPasswordActivityValidateSuccessAction implements Action1 {
    private final  NewPasswordActivity activity;

    private NewPasswordActivityValidateSuccessAction(NewPasswordActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(NewPasswordActivity activity) {
        return new NewPasswordActivityValidateSuccessAction(activity);
    }

    @Override public void call(Object value) {
         NewPasswordActivity.onValidateSuccess(this.activity, (CodeMessageModel) value);
    }
}
