/*
 * Ends a successful health-data upload by handing the emitted RecordModel to
 * HealthDataSynService.ignoreUploadResult. One shared, stateless instance is reused.
 */
package com.alsalor.misio.service;

import com.alsalor.misio.model.RecordModel;

import rx.functions.Action1;

final class HealthUploadSuccessAction implements Action1 {
    private static final HealthUploadSuccessAction INSTANCE = new HealthUploadSuccessAction();

    private HealthUploadSuccessAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        // A non-RecordModel emission would fail here with ClassCastException.
        HealthDataSynService.ignoreUploadResult((RecordModel) obj);
    }
}
