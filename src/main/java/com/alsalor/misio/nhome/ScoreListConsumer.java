/*
 * RxJava Action1 that casts each value given to call to a raw List and passes it with the captured
 * presenter to KgeScorePresenter.showCachedUserScores.
 */
package com.alsalor.misio.nhome;

import java.util.List;

import rx.functions.Action1;

final class ScoreListConsumer implements Action1 {
    private final KgeScorePresenter presenter;

    private ScoreListConsumer( final KgeScorePresenter presenter) {
        this.presenter = presenter;
    }
    
    public static Action1 create(final KgeScorePresenter presenter) {
        return new ScoreListConsumer(presenter);
    }
    
    @Override
    public void call(final Object o) {
        // The cast checks only that o is a List, not the type of its elements.
        KgeScorePresenter.showCachedUserScores(this.presenter, (List)o);
    }
}
