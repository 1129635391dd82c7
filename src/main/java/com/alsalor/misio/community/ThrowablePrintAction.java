/*
 * Stateless RxJava error handler, kept as one shared instance, that casts the emitted value to
 * Throwable and prints its stack trace to standard error.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class ThrowablePrintAction implements Action1 {
    private static final ThrowablePrintAction instance = new ThrowablePrintAction();

    private ThrowablePrintAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
