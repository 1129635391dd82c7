/*
 * Shared stateless Action1 that casts each value to Throwable and hands it to
 * RegisterActivity.loginWithTokenError; a non-Throwable throws ClassCastException.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class RegisterActivityLoginWithTokenErrorAction implements Action1 {
    private static final  RegisterActivityLoginWithTokenErrorAction INSTANCE = new  RegisterActivityLoginWithTokenErrorAction();

    private RegisterActivityLoginWithTokenErrorAction() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
         RegisterActivity.loginWithTokenError((Throwable) value);
    }
}
