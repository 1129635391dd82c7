/*
 * A single shared Func1. It casts each item to SelfKgeScoreBean and returns
 * KgeScorePresenter.hasSelfScore for it, so only non-null beans yield TRUE.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.nhome.bean.SelfKgeScoreBean;

import rx.functions.Func1;

final class SelfScoreFilterFunc implements Func1 {
    private static final SelfScoreFilterFunc INSTANCE = new SelfScoreFilterFunc();

    private SelfScoreFilterFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return KgeScorePresenter.hasSelfScore((SelfKgeScoreBean) obj);
    }
}
