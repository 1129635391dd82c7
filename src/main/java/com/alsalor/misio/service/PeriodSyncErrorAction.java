/*
 * Routes an Rx error callback to PeriodDataSynService.onSyncError as a Throwable. It uses one
 * shared stateless singleton.
 */
package com.alsalor.misio.service;

import rx.functions.Action1;

final class PeriodSyncErrorAction implements Action1 {
    private static final PeriodSyncErrorAction INSTANCE = new PeriodSyncErrorAction();

    private PeriodSyncErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        PeriodDataSynService.onSyncError((Throwable) obj);
    }
}
