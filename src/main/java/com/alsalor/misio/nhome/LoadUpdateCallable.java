/*
 * A single shared Callable with no state. It returns the result of
 * NHealthTabDataCenter.access$10600; exceptions propagate to whoever invokes call.
 */
package com.alsalor.misio.nhome;

import java.util.concurrent.Callable;

final class LoadUpdateCallable implements Callable {
    private static final LoadUpdateCallable INSTANCE = new LoadUpdateCallable();

    private LoadUpdateCallable() {
    }

    public static Callable getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() throws Exception {
        return NHealthTabDataCenter.access$10600();
    }
}
