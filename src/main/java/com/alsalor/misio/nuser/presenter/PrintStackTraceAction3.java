/*
 * Casts each received value to Throwable and prints its stack trace. A single shared instance is
 * reused, and a non-Throwable value throws ClassCastException.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class PrintStackTraceAction3 implements Action1<Object> {
    private static final PrintStackTraceAction3 instance = new PrintStackTraceAction3();

    private PrintStackTraceAction3(){
    }

    public static Action1 getInstance(){
        return instance;
    }

    @Override
    public void call(Object arg1) {
        ((Throwable) arg1).printStackTrace();
    }
}
