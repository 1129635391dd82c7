/*
 * Error handler for the load chain in MatchAvatarCache: it casts the item to Throwable and prints
 * its stack trace.
 */
package com.alsalor.misio.util;

import rx.functions.Action1;

final class PrintErrorAction implements Action1 {
    private final static PrintErrorAction INSTANCE = new PrintErrorAction();

    private PrintErrorAction() {

    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
