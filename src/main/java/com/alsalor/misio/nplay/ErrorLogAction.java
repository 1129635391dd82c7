/*
 * Shared stateless Rx error handler: get() always returns the single INSTANCE, and call casts the
 * emitted object to Throwable and hands it to NPlayPresenter.access$12000.
 */
package com.alsalor.misio.nplay;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {

    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {}

    public static rx.functions.Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        com.alsalor.misio.nplay.NPlayPresenter.access$12000((java.lang.Throwable) o);
    }

}
