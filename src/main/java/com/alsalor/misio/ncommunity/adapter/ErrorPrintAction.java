/*
 * Shared stateless Rx error callback: its one instance casts each received value to Throwable and
 * prints that throwable's stack trace.
 */
package com.alsalor.misio.ncommunity.adapter;

import rx.functions.Action1;

final class ErrorPrintAction implements Action1 {
    private static final ErrorPrintAction instance = new ErrorPrintAction();

    private ErrorPrintAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ((Throwable)obj).printStackTrace();
    }
}
