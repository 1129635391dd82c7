/*
 * Shared stateless Action1 that casts each value to Throwable and hands it to
 * SplashActivity._lambda$checkVersion2Task$15; a non-Throwable throws ClassCastException.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class SplashActivityCheckVersionErrorAction implements Action1 {
    private static final  SplashActivityCheckVersionErrorAction INSTANCE = new  SplashActivityCheckVersionErrorAction();

    private SplashActivityCheckVersionErrorAction() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
         SplashActivity._lambda$checkVersion2Task$15((Throwable) value);
    }
}
