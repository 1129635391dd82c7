package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class RegisterActivityLoginSuccessAction implements Action1 {
    private final  RegisterActivity activity;

    private RegisterActivityLoginSuccessAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterActivityLoginSuccessAction(activity);
    }

    /**
     * The value must be a BaseMsg; the activity bound at create time receives it via
     * loginSuccess.
     */
    @Override public void call(Object value) {
         RegisterActivity.loginSuccess(this.activity, (BaseMsg) value);
    }
}
