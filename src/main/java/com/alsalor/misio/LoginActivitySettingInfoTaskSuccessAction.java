/*
 * Action1 that keeps the LoginActivity passed to create; each call casts the value to BaseMsg and
 * hands both to LoginActivity._lambda$settingnInfoTask$6. Every create call builds a separate
 * object.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class LoginActivitySettingInfoTaskSuccessAction implements Action1 {
    private final  LoginActivity activity;

    private LoginActivitySettingInfoTaskSuccessAction(LoginActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(LoginActivity activity) {
        return new LoginActivitySettingInfoTaskSuccessAction(activity);
    }

    @Override public void call(Object value) {
         LoginActivity._lambda$settingnInfoTask$6(this.activity, (BaseMsg) value);
    }
}
