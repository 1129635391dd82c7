/*
 * RxJava Action1 holding one KgeScorePresenter; call casts its argument to KgeScoreStatistics and
 * forwards both to KgeScorePresenter.showCachedStatistics. A null argument passes the cast
 * unchanged, while any other type throws ClassCastException.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.nhome.bean.KgeScoreStatistics;

import rx.functions.Action1;

final class StatisticsConsumer implements Action1 {
    private final KgeScorePresenter presenter;

    private StatisticsConsumer( final KgeScorePresenter presenter) {
        this.presenter = presenter;
    }
    
    public static Action1 create(final KgeScorePresenter presenter) {
        return new StatisticsConsumer(presenter);
    }
    
    @Override
    public void call(final Object o) {
        KgeScorePresenter.showCachedStatistics(this.presenter, (KgeScoreStatistics)o);
    }
}
