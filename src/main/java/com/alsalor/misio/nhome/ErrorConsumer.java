/*
 * Wraps a KgeScorePresenter as an RxJava Action1 whose call casts its argument to Throwable and
 * hands both to KgeScorePresenter.refreshAfterTopError.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

final class ErrorConsumer implements Action1 {
    private final KgeScorePresenter presenter;

    private ErrorConsumer( final KgeScorePresenter presenter) {
        this.presenter = presenter;
    }
    
    public static Action1 create(final KgeScorePresenter presenter) {
        return new ErrorConsumer(presenter);
    }
    
    @Override
    public void call(final Object o) {
        // An argument that is not a Throwable throws ClassCastException here.
        KgeScorePresenter.refreshAfterTopError(this.presenter, (Throwable)o);
    }
}
