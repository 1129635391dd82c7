/*
 * A single shared Action1 with no state. Each emitted value goes uncast to
 * NPlayTabPresenter.access$15800, so the value's type is not checked here.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

final class HandleErrorAction implements Action1 {
    private static final HandleErrorAction INSTANCE = new HandleErrorAction();

    private HandleErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        NPlayTabPresenter.access$15800(obj);
    }
}
