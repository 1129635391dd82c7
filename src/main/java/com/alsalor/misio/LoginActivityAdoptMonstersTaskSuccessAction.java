/*
 * Shared, stateless RxJava Action1 that casts each emitted value to BaseMsg and passes it to
 * LoginActivity._lambda$userAdoptMonstersTask$8; no activity is bound, so one INSTANCE serves
 * every subscription.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class LoginActivityAdoptMonstersTaskSuccessAction implements Action1 {
    private static final  LoginActivityAdoptMonstersTaskSuccessAction INSTANCE = new  LoginActivityAdoptMonstersTaskSuccessAction();

    private LoginActivityAdoptMonstersTaskSuccessAction() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
         LoginActivity._lambda$userAdoptMonstersTask$8((BaseMsg) value);
    }
}
