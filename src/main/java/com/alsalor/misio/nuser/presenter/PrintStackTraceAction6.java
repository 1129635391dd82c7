/*
 * Casts each value to Throwable and prints its stack trace, and one shared instance serves all
 * callers. Values of any other type fail the cast.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class PrintStackTraceAction6 implements Action1<Object> {
    private static final PrintStackTraceAction6 instance = new PrintStackTraceAction6();

    private PrintStackTraceAction6(){
    }

    public static Action1<Object> getInstance(){
        return instance;
    }

    @Override
    public void call(Object arg1) {
        ((Throwable) arg1).printStackTrace();
    }
}
