/*
 * A single shared Action1 with no state. It forwards every emitted value, uncast, to
 * NPlayTabPresenter.access$15700; getInstance always returns the same object.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

final class HandleResultAction implements Action1 {
    private static final HandleResultAction INSTANCE = new HandleResultAction();

    private HandleResultAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        NPlayTabPresenter.access$15700(obj);
    }
}
