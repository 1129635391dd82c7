/*
 * Callable wrapper that, when called, returns whatever NPlayPresenter.access$11600 yields for the
 * presenter captured at creation, so that work runs wherever the caller schedules the Callable.
 */
package com.alsalor.misio.nplay;

import java.util.concurrent.Callable;

final class LoadPlayDataCallable implements Callable {

    private final NPlayPresenter handler;

    private LoadPlayDataCallable(NPlayPresenter handler) {
        this.handler = handler;
    }

    public static Callable create(NPlayPresenter handler) {
        return new LoadPlayDataCallable(handler);
    }

    @Override
    public Object call() throws Exception {
        return NPlayPresenter.access$11600(handler);
    }

}
