/*
 * Shared stateless Action1 that casts each value to Throwable and hands it to
 * RegisterActivity.checkVersionError; a non-Throwable throws ClassCastException.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class RegisterActivityCheckVersionErrorAction implements Action1 {
    private static final  RegisterActivityCheckVersionErrorAction INSTANCE = new  RegisterActivityCheckVersionErrorAction();

    private RegisterActivityCheckVersionErrorAction() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
         RegisterActivity.checkVersionError((Throwable) value);
    }
}
