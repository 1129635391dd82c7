/*
 * Shared stateless onError handler returned by get(): it casts the emitted object to Throwable and
 * prints its stack trace. PlayActions.favourRecord ends with it.
 */
package com.alsalor.misio.nplay;

import rx.functions.Action1;

final class PrintErrorAction implements Action1 {

    private static final PrintErrorAction INSTANCE = new PrintErrorAction();

    private PrintErrorAction() {
    }

    public static rx.functions.Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }

}
