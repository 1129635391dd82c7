/*
 * Action1 holding the SplashActivity given to create; each call casts the value to BaseMsg and
 * passes both to SplashActivity._lambda$checkVersion2Task$14, throwing ClassCastException for any
 * other type.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SplashActivityCheckVersionSuccessAction implements Action1 {
    private final  SplashActivity activity;

    private SplashActivityCheckVersionSuccessAction(SplashActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SplashActivity activity) {
        return new SplashActivityCheckVersionSuccessAction(activity);
    }

    @Override public void call(Object value) {
         SplashActivity._lambda$checkVersion2Task$14(this.activity, (BaseMsg) value);
    }
}
