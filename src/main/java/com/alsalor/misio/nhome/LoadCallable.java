/*
 * A single shared Callable with no state. call returns whatever NPlayTabPresenter.access$11000
 * produces, and any exception it throws reaches the caller.
 */
package com.alsalor.misio.nhome;

import java.util.concurrent.Callable;

final class LoadCallable implements Callable {
    private static final LoadCallable INSTANCE = new LoadCallable();

    private LoadCallable() {
    }

    public static Callable getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() throws Exception {
        return NPlayTabPresenter.access$11000();
    }
}
