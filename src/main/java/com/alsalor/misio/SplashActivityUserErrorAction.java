/*
 * Shared stateless Action1 that casts each value to Throwable and hands it to
 * SplashActivity._lambda$userTask$9, keeping no activity.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class SplashActivityUserErrorAction implements Action1 {
    private static final  SplashActivityUserErrorAction INSTANCE = new  SplashActivityUserErrorAction();

    private SplashActivityUserErrorAction() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
         SplashActivity._lambda$userTask$9((Throwable) value);
    }
}
