/*
 * Shared stateless Action1 that casts each value to Throwable and hands it to
 * RegisterActivity.userError, keeping no activity.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class RegisterActivityUserErrorAction implements Action1 {
    private static final  RegisterActivityUserErrorAction INSTANCE = new  RegisterActivityUserErrorAction();

    private RegisterActivityUserErrorAction() {

    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object value) {
         RegisterActivity.userError((Throwable) value);
    }
}
