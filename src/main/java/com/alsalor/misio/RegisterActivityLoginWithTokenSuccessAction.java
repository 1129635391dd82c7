package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class RegisterActivityLoginWithTokenSuccessAction implements Action1 {
    private final  RegisterActivity activity;

    private RegisterActivityLoginWithTokenSuccessAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterActivityLoginWithTokenSuccessAction(activity);
    }

    /**
     * This one also expects BaseMsg; the bound activity and the value go to
     * loginWithTokenSuccess.
     */
    @Override public void call(Object value) {
         RegisterActivity.loginWithTokenSuccess(this.activity, (BaseMsg) value);
    }
}
