/*
 * Action0 that stores a presenter and a flag at creation and forwards them to
 * KgeScorePresenter.hideNextPageLoading whenever it is called. The stored values never change
 * afterwards.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action0;

final class FlagAction implements Action0 {
    private final KgeScorePresenter target;
    private final boolean enabled;

    private FlagAction(KgeScorePresenter target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }

    public static Action0 create(KgeScorePresenter target, boolean enabled) {
        return new FlagAction(target, enabled);
    }

    @Override
    public void call() {
        KgeScorePresenter.hideNextPageLoading(target, enabled);
    }
}
