/*
 * A single shared Callable with no state. It returns the value of
 * NHealthTabDataCenter.access$11400; anything thrown there propagates to the caller.
 */
package com.alsalor.misio.nhome;

import java.util.concurrent.Callable;

final class LoadStatsCallable implements Callable {
    private static final LoadStatsCallable INSTANCE = new LoadStatsCallable();

    private LoadStatsCallable() {
    }

    public static Callable getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() throws Exception {
        return NHealthTabDataCenter.access$11400();
    }
}
