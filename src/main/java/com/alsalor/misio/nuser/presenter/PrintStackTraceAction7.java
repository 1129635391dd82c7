/*
 * One reused instance prints the stack trace of each value it gets. A value that is not a
 * Throwable throws ClassCastException.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class PrintStackTraceAction7 implements Action1<Object> {
    private static final PrintStackTraceAction7 instance = new PrintStackTraceAction7();
    private PrintStackTraceAction7(){
    }

    public static Action1 getInstance(){
        return instance;
    }
    @Override
    public void call(Object arg1) {
        ((Throwable) arg1).printStackTrace();
    }
}
