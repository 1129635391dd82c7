/*
 * A single shared Action1 with no state. It forwards each emitted value, uncast, to
 * NPlayTabPresenter.access$15400; getInstance always returns the same object.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

final class IgnoreResultAction implements Action1 {
    private static final IgnoreResultAction INSTANCE = new IgnoreResultAction();

    private IgnoreResultAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        NPlayTabPresenter.access$15400(obj);
    }
}
