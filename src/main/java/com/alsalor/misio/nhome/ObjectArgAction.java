/*
 * Stateless singleton Action1 that passes each item, uncast, to
 * KgeScorePresenter.ignoreRemoteResult. One shared instance serves every subscription.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

final class ObjectArgAction implements Action1 {
    private static final ObjectArgAction INSTANCE = new ObjectArgAction();

    private ObjectArgAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        KgeScorePresenter.ignoreRemoteResult(o);
    }
}
