/*
 * A single shared Callable. Each call returns the result of NHealthTabDataCenter.access$10400, and
 * exceptions thrown there propagate out of call unchanged.
 */
package com.alsalor.misio.nhome;

import java.util.concurrent.Callable;

final class LoadSelfScoreCallable implements Callable {
    private static final LoadSelfScoreCallable INSTANCE = new LoadSelfScoreCallable();

    private LoadSelfScoreCallable() {
    }

    public static Callable getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() throws Exception {
        return NHealthTabDataCenter.access$10400();
    }
}
