package com.alsalor.misio;

import com.alsalor.misio.model.CodeMessageModel;

import rx.functions.Action1;

final class RegisterActivityValidateSuccessAction implements Action1 {
    private final  RegisterActivity activity;

    private RegisterActivityValidateSuccessAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterActivityValidateSuccessAction(activity);
    }

    /**
     * The value must be a CodeMessageModel; it is passed with the bound activity to
     * validateSuccess.
     */
    @Override public void call(Object value) {
         RegisterActivity.validateSuccess(this.activity, (CodeMessageModel) value);
    }
}
