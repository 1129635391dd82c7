/*
 * Stateless Rx error callback: the value is cast to Throwable and its stack trace printed; one
 * instance serves any subscription.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class OnErrorPrintTrace implements Action1 {
    private static final OnErrorPrintTrace INSTANCE = new OnErrorPrintTrace();

    private OnErrorPrintTrace() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
