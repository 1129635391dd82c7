/*
 * Shared, stateless error callback that just prints each Throwable's stack trace; its body is the
 * same as ReplyErrorLogger and MonsterAdoptError.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class StackTraceLogger implements Action1 {
    private static final StackTraceLogger INSTANCE = new StackTraceLogger();

    private StackTraceLogger() {
    }

    public static Action1 getInstance() {
        return StackTraceLogger.INSTANCE;
    }

    @Override
    public void call(final Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
