/*
 * Prints the stack trace of each received value through one shared instance. A value that is not a
 * Throwable throws ClassCastException at the cast.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class PrintStackTraceAction5 implements Action1<Object> {
    private static final PrintStackTraceAction5 instance = new PrintStackTraceAction5();

    private PrintStackTraceAction5(){
    }

    public static Action1<Object> getInstance(){
        return instance;
    }

    @Override
    public void call(Object arg1) {
        ((Throwable) arg1).printStackTrace();
    }
}
