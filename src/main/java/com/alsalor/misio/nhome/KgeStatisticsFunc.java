/*
 * Stateless singleton Func1 that casts its input to KgeScoreStatistics and returns the result of
 * KgeScorePresenter.hasTopStatistics for it. Any other input type throws ClassCastException.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.nhome.bean.KgeScoreStatistics;

import rx.functions.Func1;

final class KgeStatisticsFunc implements Func1 {
    private static final KgeStatisticsFunc INSTANCE = new KgeStatisticsFunc();

    private KgeStatisticsFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return KgeScorePresenter.hasTopStatistics((KgeScoreStatistics) o);
    }
}
