/*
 * Shared Action1 that casts its argument to Throwable and hands it to
 * KgeScorePresenter.ignoreNextPageError. It keeps no state.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

final class ThrowableAction implements Action1 {
    private static final ThrowableAction INSTANCE = new ThrowableAction();

    private ThrowableAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        KgeScorePresenter.ignoreNextPageError((Throwable) o);
    }
}
