/*
 * Action0 holding a KgeScorePresenter and a boolean captured at create time. Running it calls
 * KgeScorePresenter.showNextPageLoading with both, and it can be run any number of times.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action0;

final class DualFlagAction implements Action0 {
    private final KgeScorePresenter target;
    private final boolean enabled;

    private DualFlagAction(KgeScorePresenter target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }

    public static Action0 create(KgeScorePresenter target, boolean enabled) {
        return new DualFlagAction(target, enabled);
    }

    @Override
    public void call() {
        KgeScorePresenter.showNextPageLoading(target, enabled);
    }
}
