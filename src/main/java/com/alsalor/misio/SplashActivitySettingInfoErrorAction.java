/*
 * Shared stateless Action1 that casts each value to Throwable and hands it to
 * SplashActivity._lambda$settingnInfoTask$11; a non-Throwable throws ClassCastException.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class SplashActivitySettingInfoErrorAction implements Action1 {
    private static final  SplashActivitySettingInfoErrorAction INSTANCE = new  SplashActivitySettingInfoErrorAction();

    private SplashActivitySettingInfoErrorAction() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
         SplashActivity._lambda$settingnInfoTask$11((Throwable) value);
    }
}
