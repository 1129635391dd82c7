/*
 * A single shared Action1 with no state. It passes every emitted value, uncast, to
 * NPlayTabPresenter.access$16200.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

final class ResultLogAction implements Action1 {
    private static final ResultLogAction INSTANCE = new ResultLogAction();

    private ResultLogAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        NPlayTabPresenter.access$16200(obj);
    }
}
