/*
 * A single shared Action1 with no state. Each emitted value is forwarded, uncast, to
 * NPlayTabPresenter.access$16300; getInstance always returns the same object.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

final class ResultConsumerAction implements Action1 {
    private static final ResultConsumerAction INSTANCE = new ResultConsumerAction();

    private ResultConsumerAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        NPlayTabPresenter.access$16300(obj);
    }
}
