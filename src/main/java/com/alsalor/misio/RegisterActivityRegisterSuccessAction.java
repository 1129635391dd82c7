/*
 * Action1 holding the RegisterActivity given to create; each call casts the value to
 * CodeMessageModel and passes both to RegisterActivity.registerSuccess, throwing
 * ClassCastException for any other type.
 */
package com.alsalor.misio;

import com.alsalor.misio.model.CodeMessageModel;

import rx.functions.Action1;

final class RegisterActivityRegisterSuccessAction implements Action1 {
    private final  RegisterActivity activity;

    private RegisterActivityRegisterSuccessAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterActivityRegisterSuccessAction(activity);
    }

    @Override public void call(Object value) {
         RegisterActivity.registerSuccess(this.activity, (CodeMessageModel) value);
    }
}
