/*
 * A single shared Action1 with no state. It discards each emitted value by handing it to
 * KgeScorePresenter.ignoreTopResult, whose body is empty.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

final class StatsLoadAction implements Action1 {
    private static final StatsLoadAction INSTANCE = new StatsLoadAction();

    private StatsLoadAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        KgeScorePresenter.ignoreTopResult(obj);
    }
}
