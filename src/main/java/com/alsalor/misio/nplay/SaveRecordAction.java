/*
 * Shared stateless Action1: each call casts the emitted object to UploadParams and passes it to
 * NPlayPresenter.access$11900. It therefore only fits a stream of UploadParams.
 */
package com.alsalor.misio.nplay;

import rx.functions.Action1;

final class SaveRecordAction implements Action1 {

    private static final SaveRecordAction INSTANCE = new SaveRecordAction();

    private SaveRecordAction() {}

    public static rx.functions.Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        com.alsalor.misio.nplay.NPlayPresenter.access$11900((com.alsalor.misio.nplay.NPlayContract.DataCenter.UploadParams) o);
    }

}
