/*
 * Action0 bound to one KgeScorePresenter; each run calls KgeScorePresenter.refreshAfterSelfScore
 * with that presenter and no other argument.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action0;

final class OwnerAction implements Action0 {
    private final KgeScorePresenter target;

    private OwnerAction(KgeScorePresenter target) {
        this.target = target;
    }

    public static Action0 create(KgeScorePresenter target) {
        return new OwnerAction(target);
    }

    @Override
    public void call() {
        KgeScorePresenter.refreshAfterSelfScore(target);
    }
}
