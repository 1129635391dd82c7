/*
 * Adapts an RxJava Action0 so that, when invoked, it calls KgeScorePresenter.refreshAfterCache
 * with the presenter captured at creation; instances come only from create.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action0;

final class CompleteAction implements Action0 {
    private final KgeScorePresenter presenter;

    private CompleteAction( final KgeScorePresenter presenter) {
        this.presenter = presenter;
    }
    
    public static Action0 create(final KgeScorePresenter presenter) {
        return new CompleteAction(presenter);
    }
    
    @Override
    public void call() {
        KgeScorePresenter.refreshAfterCache(this.presenter);
    }
}
