/*
 * Stateless singleton Action1 that casts each item to SelfKgeScoreBean and passes it to
 * KgeScorePresenter.ignoreSelfScore. An item of any other type throws ClassCastException.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.nhome.bean.SelfKgeScoreBean;

import rx.functions.Action1;

final class SelfKgeScoreAction implements Action1 {
    private static final SelfKgeScoreAction INSTANCE = new SelfKgeScoreAction();

    private SelfKgeScoreAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        KgeScorePresenter.ignoreSelfScore((SelfKgeScoreBean) o);
    }
}
