/*
 * Action1 holding one KgeScorePresenter; each error item is cast to Throwable and passed, with
 * that presenter, to KgeScorePresenter.refreshAfterSelfScoreError.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

final class ThrowableRefAction implements Action1 {
    private final KgeScorePresenter target;

    private ThrowableRefAction(KgeScorePresenter target) {
        this.target = target;
    }

    public static Action1 create(KgeScorePresenter target) {
        return new ThrowableRefAction(target);
    }

    @Override
    public void call(Object o) {
        KgeScorePresenter.refreshAfterSelfScoreError(target, (Throwable) o);
    }
}
