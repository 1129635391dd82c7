/*
 * Action0 that binds a KgeScorePresenter and a boolean, and passes both to
 * KgeScorePresenter.hideRemoteLoading when run. The flag is fixed when create is called, not when
 * the action runs.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action0;

final class BooleanArgAction implements Action0 {
    private final KgeScorePresenter target;
    private final boolean enabled;

    private BooleanArgAction(KgeScorePresenter target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }

    public static Action0 create(KgeScorePresenter target, boolean enabled) {
        return new BooleanArgAction(target, enabled);
    }

    @Override
    public void call() {
        KgeScorePresenter.hideRemoteLoading(target, enabled);
    }
}
