/*
 * Shared stateless Rx error action that casts each value to Throwable and prints its stack trace,
 * nothing more.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class OnErrorDump implements Action1 {
    private static final OnErrorDump INSTANCE = new OnErrorDump();

    private OnErrorDump() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
