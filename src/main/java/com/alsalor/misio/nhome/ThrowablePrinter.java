/*
 * Stateless singleton error action that prints the stack trace of the Throwable it receives.
 * ActiveDataRepository.getAndCacheLocalActives uses it through doOnError.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

final class ThrowablePrinter implements Action1 {
    private static final ThrowablePrinter INSTANCE = new ThrowablePrinter();

    private ThrowablePrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
