/*
 * An Action1 bound to one NPlayTabPresenter. Each emitted value is cast to Throwable and handed,
 * together with that presenter, to NPlayTabPresenter.access$10500.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

final class ErrorHandlerAction implements Action1 {
    private final NPlayTabPresenter target;

    private ErrorHandlerAction(NPlayTabPresenter target) {
        this.target = target;
    }

    public static Action1 of(NPlayTabPresenter target) {
        return new ErrorHandlerAction(target);
    }

    @Override
    public void call(Object obj) {
        NPlayTabPresenter.access$10500(target, (Throwable) obj);
    }
}
