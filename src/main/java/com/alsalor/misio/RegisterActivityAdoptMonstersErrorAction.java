/*
 * Shared stateless Action1 that casts each value to Throwable and hands it to
 * RegisterActivity.adoptMonstersError; a non-Throwable throws ClassCastException.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class RegisterActivityAdoptMonstersErrorAction implements Action1 {
    private static final  RegisterActivityAdoptMonstersErrorAction INSTANCE = new  RegisterActivityAdoptMonstersErrorAction();

    private RegisterActivityAdoptMonstersErrorAction() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
         RegisterActivity.adoptMonstersError((Throwable) value);
    }
}
