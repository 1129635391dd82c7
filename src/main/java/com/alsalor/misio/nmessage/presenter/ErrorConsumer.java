package com.alsalor.misio.nmessage.presenter;

import rx.functions.Action1;

/**
 * Untyped Rx error callback. The item is cast to Throwable and printed, and the captured
 * presenter may send a setting again, as the presenter's own error handlers do.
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
        ((Throwable) error).printStackTrace();
        presenter.preventRecursion = false;
    }
}
