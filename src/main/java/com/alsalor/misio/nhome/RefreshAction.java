/*
 * A single shared Action0 with no state. Each call invokes NPlayTabPresenter.access$15600 with no
 * arguments.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action0;

final class RefreshAction implements Action0 {
    private static final RefreshAction INSTANCE = new RefreshAction();

    private RefreshAction() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        NPlayTabPresenter.access$15600();
    }
}
