/*
 * One shared, stateless instance prints the stack trace of each value it gets. Any value that is
 * not a Throwable throws ClassCastException.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class PrintStackTraceAction implements Action1<Object> {
    private static final PrintStackTraceAction instance = new PrintStackTraceAction();
    private PrintStackTraceAction(){
    }
    public static Action1 getInstance(){
        return instance;
    }
    @Override
    public void call(Object arg1) {
        ((Throwable) arg1).printStackTrace();
    }
}
