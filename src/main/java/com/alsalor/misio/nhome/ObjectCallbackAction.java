/*
 * Shared, stateless Action1 that forwards its raw argument to KgeScorePresenter.ignoreRemoteError
 * without casting, so any object type is accepted here.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action1;

final class ObjectCallbackAction implements Action1 {
    private static final ObjectCallbackAction INSTANCE = new ObjectCallbackAction();

    private ObjectCallbackAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg) {
        KgeScorePresenter.ignoreRemoteError(arg);
    }
}
