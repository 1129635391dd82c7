/*
 * Forwards an Rx error callback to HealthDataSynService.printUploadError. It casts the emitted
 * object to Throwable and uses one shared stateless instance.
 */
package com.alsalor.misio.service;

import rx.functions.Action1;

final class HealthUploadErrorAction implements Action1 {
    private static final HealthUploadErrorAction INSTANCE = new HealthUploadErrorAction();

    private HealthUploadErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        // The cast assumes this action is only subscribed as an onError handler. Rx passes a
        // Throwable there, so the cast holds.
        HealthDataSynService.printUploadError((Throwable) obj);
    }
}
