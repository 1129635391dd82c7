/*
 * One shared, stateless Action1 that casts every emitted value to BaseMsg and forwards it to
 * SplashActivity._lambda$userAdoptMonstersTask$12; no activity is bound, so the handler gets only
 * the value.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SplashActivityAdoptMonstersSuccessAction implements Action1 {
    private static final  SplashActivityAdoptMonstersSuccessAction INSTANCE = new  SplashActivityAdoptMonstersSuccessAction();

    private SplashActivityAdoptMonstersSuccessAction() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
         SplashActivity._lambda$userAdoptMonstersTask$12((BaseMsg) value);
    }
}
