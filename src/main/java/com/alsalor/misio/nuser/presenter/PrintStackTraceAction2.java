/*
 * Prints the stack trace of each value it receives through one shared instance. The Object
 * argument must be a Throwable, or the cast fails.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class PrintStackTraceAction2 implements Action1<Object> {
    private static final PrintStackTraceAction2 instance = new PrintStackTraceAction2();

    private PrintStackTraceAction2(){
    }

    public static Action1 getInstance(){
        return instance;
    }

    @Override
    public void call(Object arg1) {
        ((Throwable) arg1).printStackTrace();
    }
}
