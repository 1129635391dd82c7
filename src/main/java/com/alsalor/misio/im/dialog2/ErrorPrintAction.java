/*
 * Shared Action1 with no fields that casts each value to Throwable and prints its stack trace. A
 * value that is not a Throwable throws ClassCastException.
 */
package com.alsalor.misio.im.dialog2;

import rx.functions.Action1;

final class ErrorPrintAction implements Action1 {
    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        ((Throwable) value).printStackTrace();
    }
}
