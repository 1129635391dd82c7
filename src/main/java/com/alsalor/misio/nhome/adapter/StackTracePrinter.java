/*
 * Stateless Action1 shared through one instance made at class initialization; call casts its
 * argument to Throwable and prints its stack trace to standard error.
 */
package com.alsalor.misio.nhome.adapter;

import rx.functions.Action1;

final class StackTracePrinter implements Action1 {
    private static final StackTracePrinter INSTANCE;
    
    static {
        INSTANCE = new StackTracePrinter();
    }
    
    private StackTracePrinter() {
    }
    
    public static Action1 getInstance() {
        return StackTracePrinter.INSTANCE;
    }
    
    @Override
    public void call(final Object o) {
        ((Throwable)o).printStackTrace();
    }
}
