/*
 * A single shared Action1 with no state. It casts each emitted value to Throwable and hands it to
 * the static NPlayTabPresenter.access$16900, with no presenter bound.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        NPlayTabPresenter.access$16900((Throwable) obj);
    }
}
