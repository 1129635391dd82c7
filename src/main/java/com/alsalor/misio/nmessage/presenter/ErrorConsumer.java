package com.alsalor.misio.nmessage.presenter;

import rx.functions.Action1;

/**
 * Untyped Rx error callback. The item is cast to Throwable and passed, with the captured
 * presenter, to access$10600.
 */
final class ErrorConsumer implements Action1 {

    private final NMessageSettingPresenterImpl presenter;

    private ErrorConsumer(NMessageSettingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(NMessageSettingPresenterImpl presenter) {
        return new ErrorConsumer(presenter);
    }

    @Override
    public void call(Object error) {
        NMessageSettingPresenterImpl.access$10600(presenter, (Throwable) error);
    }
}
