/*
 * Action1 that stores a presenter and an int index at creation. For each emitted item it calls
 * KgeScorePresenter.appendNextPageUserScores with the presenter, the index and the item cast to a
 * raw List.
 */
package com.alsalor.misio.nhome;

import java.util.List;

import rx.functions.Action1;

final class ListArgAction implements Action1 {
    private final KgeScorePresenter target;
    private final int index;

    private ListArgAction(KgeScorePresenter target, int index) {
        this.target = target;
        this.index = index;
    }

    public static Action1 create(KgeScorePresenter target, int index) {
        return new ListArgAction(target, index);
    }

    @Override
    public void call(Object o) {
        KgeScorePresenter.appendNextPageUserScores(target, index, (List) o);
    }
}
