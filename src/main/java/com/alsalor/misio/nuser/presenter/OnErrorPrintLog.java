/*
 * Singleton Rx Action1 for errors that prints the received Throwable's stack trace; any other type
 * throws ClassCastException.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class OnErrorPrintLog implements Action1 {
    private static final OnErrorPrintLog INSTANCE = new OnErrorPrintLog();

    private OnErrorPrintLog() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
