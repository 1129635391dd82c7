/*
 * A stateless RxJava Action1 that prints the stack trace of every Throwable passed to it to
 * standard error.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class ThrowableTraceAction implements Action1 {
    /**
     * Created once at class initialization, so create never allocates.
     */
    private static final ThrowableTraceAction instance = new ThrowableTraceAction();

    private ThrowableTraceAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
