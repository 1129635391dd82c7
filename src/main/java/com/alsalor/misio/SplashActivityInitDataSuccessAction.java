/*
 * Action1 bound to one SplashActivity; each call casts the emitted value to String and passes it
 * with that activity to SplashActivity._lambda$initData$2, and non-String values throw
 * ClassCastException.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class SplashActivityInitDataSuccessAction implements Action1 {
    private final  SplashActivity activity;

    private SplashActivityInitDataSuccessAction(SplashActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SplashActivity activity) {
        return new SplashActivityInitDataSuccessAction(activity);
    }

    @Override public void call(Object value) {
         SplashActivity._lambda$initData$2(this.activity, (String) value);
    }
}
