/*
 * A stateless RxJava Action1 that prints the stack trace of each Throwable it receives to standard
 * error.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class ThrowableDumpAction implements Action1 {
    /**
     * Created once at class initialization; create always returns it.
     */
    private static final ThrowableDumpAction instance = new ThrowableDumpAction();

    private ThrowableDumpAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
