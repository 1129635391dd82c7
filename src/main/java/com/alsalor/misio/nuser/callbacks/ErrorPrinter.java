/*
 * Shared error handler that prints the stack trace of each Throwable it receives to standard
 * error; it holds no state, so one instance serves every caller.
 */
package com.alsalor.misio.nuser.callbacks;

import rx.functions.Action1;

final class ErrorPrinter implements Action1<Throwable> {
    private static final ErrorPrinter INSTANCE = new ErrorPrinter();

    public static Action1<Throwable> instance() {
        return INSTANCE;
    }

    private ErrorPrinter() {
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
