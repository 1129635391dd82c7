/*
 * A single shared Action1 with no state. It passes each emitted value, uncast, to
 * NPlayTabPresenter.access$15500, so any value type is accepted here.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

final class ConsumeResultAction implements Action1 {
    private static final ConsumeResultAction INSTANCE = new ConsumeResultAction();

    private ConsumeResultAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        NPlayTabPresenter.access$15500(obj);
    }
}
