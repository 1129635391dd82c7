/*
 * Action1 bound to the SplashActivity given to create; each call casts the value to BaseMsg and
 * passes the activity and value to SplashActivity._lambda$settingnInfoTask$10, and other types
 * fail the cast.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SplashActivitySettingInfoSuccessAction implements Action1 {
    private final  SplashActivity activity;

    private SplashActivitySettingInfoSuccessAction(SplashActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SplashActivity activity) {
        return new SplashActivitySettingInfoSuccessAction(activity);
    }

    @Override public void call(Object value) {
         SplashActivity._lambda$settingnInfoTask$10(this.activity, (BaseMsg) value);
    }
}
