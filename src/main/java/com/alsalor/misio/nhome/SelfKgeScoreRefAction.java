/*
 * Action1 that binds a KgeScorePresenter at creation. For each SelfKgeScoreBean emitted, it calls
 * KgeScorePresenter.showTopSelfScore with that presenter and the bean.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.nhome.bean.SelfKgeScoreBean;

import rx.functions.Action1;

final class SelfKgeScoreRefAction implements Action1 {
    private final KgeScorePresenter target;

    private SelfKgeScoreRefAction(KgeScorePresenter target) {
        this.target = target;
    }

    public static Action1 create(KgeScorePresenter target) {
        return new SelfKgeScoreRefAction(target);
    }

    @Override
    public void call(Object o) {
        KgeScorePresenter.showTopSelfScore(target, (SelfKgeScoreBean) o);
    }
}
