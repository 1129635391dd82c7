/*
 * A single shared Action1 with no state. It casts each emitted value to Throwable and passes it to
 * the static NPlayTabPresenter.access$10900.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

final class ThrowableLogAction implements Action1 {
    private static final ThrowableLogAction INSTANCE = new ThrowableLogAction();

    private ThrowableLogAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        NPlayTabPresenter.access$10900((Throwable) obj);
    }
}
