/*
 * Shared stateless Action1 that casts each value to Throwable and hands it to
 * SplashActivity._lambda$userAdoptMonstersTask$13; a non-Throwable throws ClassCastException.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class SplashActivityAdoptMonstersErrorAction implements Action1 {
    private static final  SplashActivityAdoptMonstersErrorAction INSTANCE = new  SplashActivityAdoptMonstersErrorAction();

    private SplashActivityAdoptMonstersErrorAction() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
         SplashActivity._lambda$userAdoptMonstersTask$13((Throwable) value);
    }
}
