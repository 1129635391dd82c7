package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class RegisterActivityUserSuccessAction implements Action1 {
    private final  RegisterActivity activity;

    private RegisterActivityUserSuccessAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterActivityUserSuccessAction(activity);
    }

    /**
     * The bound activity plus the BaseMsg result go to userSuccess; other types fail the
     * cast.
     */
    @Override public void call(Object value) {
         RegisterActivity.userSuccess(this.activity, (BaseMsg) value);
    }
}
