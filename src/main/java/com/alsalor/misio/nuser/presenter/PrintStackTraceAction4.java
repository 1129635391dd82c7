/*
 * Reuses one stateless instance that prints the stack trace of each value. Every value must be a
 * Throwable, because anything else fails the cast.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class PrintStackTraceAction4 implements Action1<Object> {
    private static final PrintStackTraceAction4 instance = new PrintStackTraceAction4();
    private PrintStackTraceAction4(){
    }
    public static Action1<Object> getInstance(){
        return instance;
    }
    @Override
    public void call(Object arg1) {
        ((Throwable) arg1).printStackTrace();
    }
}
