/*
 * A stateless RxJava Action1 that writes each received Throwable's stack trace to standard error
 * via printStackTrace.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class ThrowableLogAction implements Action1 {
    /**
     * A single shared instance, since the action keeps no state.
     */
    private static final ThrowableLogAction instance = new ThrowableLogAction();

    private ThrowableLogAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
