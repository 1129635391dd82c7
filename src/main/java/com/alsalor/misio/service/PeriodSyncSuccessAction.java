/*
 * Hands each successful period-sync emission to PeriodDataSynService.onSyncSuccess after casting
 * it to SuccessModel. One shared, stateless instance is reused.
 */
package com.alsalor.misio.service;

import com.alsalor.misio.model.SuccessModel;

import rx.functions.Action1;

final class PeriodSyncSuccessAction implements Action1 {
    private static final PeriodSyncSuccessAction INSTANCE = new PeriodSyncSuccessAction();

    private PeriodSyncSuccessAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        // The cast fails with ClassCastException if the sync stream emits anything other than a
        // SuccessModel.
        PeriodDataSynService.onSyncSuccess((SuccessModel) obj);
    }
}
