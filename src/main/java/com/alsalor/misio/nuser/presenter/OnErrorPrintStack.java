/*
 * Single shared instance from getInstance that treats each value as a Throwable and prints its
 * stack trace without rethrowing.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class OnErrorPrintStack implements Action1 {
    private static final OnErrorPrintStack INSTANCE = new OnErrorPrintStack();

    private OnErrorPrintStack() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
