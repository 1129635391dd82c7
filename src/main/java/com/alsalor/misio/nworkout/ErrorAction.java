/*
 * Forwards every error emitted by an Rx stream to the static NWorkoutPresenter.onError handler
 * through one shared, stateless instance.
 */
package com.alsalor.misio.nworkout;

import rx.functions.Action1;

final class ErrorAction implements Action1<Throwable> {
    private static final ErrorAction INSTANCE = new ErrorAction();

    private ErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable e) {
        NWorkoutPresenter.onError(e);
    }
}
