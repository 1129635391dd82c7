package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class RegisterActivitySettingInfoSuccessAction implements Action1 {
    private final  RegisterActivity activity;

    private RegisterActivitySettingInfoSuccessAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterActivitySettingInfoSuccessAction(activity);
    }

    /**
     * The value must be a BaseMsg; it is delivered with the bound activity to
     * settingInfoSuccess.
     */
    @Override public void call(Object value) {
         RegisterActivity.settingInfoSuccess(this.activity, (BaseMsg) value);
    }
}
