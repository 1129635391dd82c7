/*
 * Singleton Func1 that returns the result of KgeScorePresenter.hasTopSelfScore for its input cast
 * to SelfKgeScoreBean. It keeps no state, so the one instance is shared.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.nhome.bean.SelfKgeScoreBean;

import rx.functions.Func1;

final class SelfKgeScoreFunc implements Func1 {
    private static final SelfKgeScoreFunc INSTANCE = new SelfKgeScoreFunc();

    private SelfKgeScoreFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return KgeScorePresenter.hasTopSelfScore((SelfKgeScoreBean) o);
    }
}
