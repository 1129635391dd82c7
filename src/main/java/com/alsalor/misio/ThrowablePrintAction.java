/*
 * A stateless RxJava Action1 that calls printStackTrace on each Throwable, sending the trace to
 * standard error.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class ThrowablePrintAction implements Action1 {
    /**
     * Built once when the class initializes and returned by every create call.
     */
    private static final ThrowablePrintAction instance = new ThrowablePrintAction();

    private ThrowablePrintAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
