/*
 * Shared, stateless error callback that only prints each Throwable's stack trace; no activity is
 * referenced and nothing else is notified.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class ReplyErrorLogger implements Action1 {
    private static final ReplyErrorLogger INSTANCE = new ReplyErrorLogger();

    private ReplyErrorLogger() {
    }

    public static Action1 getInstance() {
        return ReplyErrorLogger.INSTANCE;
    }

    @Override
    public void call(final Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
