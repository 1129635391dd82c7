/*
 * Wraps a KgeScorePresenter as an RxJava Action0 that calls KgeScorePresenter.refreshAfterTop with
 * it each time call runs; create is the only way to build one.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action0;

final class ReloadAction implements Action0 {
    private final KgeScorePresenter presenter;

    private ReloadAction( final KgeScorePresenter presenter) {
        this.presenter = presenter;
    }
    
    public static Action0 create(final KgeScorePresenter presenter) {
        return new ReloadAction(presenter);
    }
    
    @Override
    public void call() {
        KgeScorePresenter.refreshAfterTop(this.presenter);
    }
}
