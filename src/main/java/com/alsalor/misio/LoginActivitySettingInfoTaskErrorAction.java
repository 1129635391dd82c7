/*
 * Single shared error-path Action1: each value is cast to Throwable and given to
 * LoginActivity._lambda$settingnInfoTask$7, and a non-Throwable throws ClassCastException.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class LoginActivitySettingInfoTaskErrorAction implements Action1 {
    private static final  LoginActivitySettingInfoTaskErrorAction INSTANCE = new  LoginActivitySettingInfoTaskErrorAction();

    private LoginActivitySettingInfoTaskErrorAction() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
         LoginActivity._lambda$settingnInfoTask$7((Throwable) value);
    }
}
