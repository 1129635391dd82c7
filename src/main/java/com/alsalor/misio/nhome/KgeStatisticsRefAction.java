/*
 * Action1 bound to one KgeScorePresenter; each emitted KgeScoreStatistics is passed, with that
 * presenter, to KgeScorePresenter.showTopStatistics. A new instance is needed for each presenter,
 * unlike the singleton function classes.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.nhome.bean.KgeScoreStatistics;

import rx.functions.Action1;

final class KgeStatisticsRefAction implements Action1 {
    private final KgeScorePresenter target;

    private KgeStatisticsRefAction(KgeScorePresenter target) {
        this.target = target;
    }

    public static Action1 create(KgeScorePresenter target) {
        return new KgeStatisticsRefAction(target);
    }

    @Override
    public void call(Object o) {
        KgeScorePresenter.showTopStatistics(target, (KgeScoreStatistics) o);
    }
}
