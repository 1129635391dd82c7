/*
 * Error handler used by distinctPending(): it casts the item to Throwable and prints its stack
 * trace; anything else throws ClassCastException.
 */
package com.alsalor.misio.util;

import rx.functions.Action1;

final class PrintErrorLogAction implements Action1 {
    private static final PrintErrorLogAction INSTANCE = new PrintErrorLogAction();

    private PrintErrorLogAction() {

    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable)o).printStackTrace();
    }
}
