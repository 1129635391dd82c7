/*
 * Handles a failed block request from ReportAndBlockPresenter.blockUser by dismissing the loading
 * dialog that blockUser showed and logging the error message under the presenter's tag.
 */
package com.alsalor.misio.community.presenter;

import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.view.LoadingDialogManager;

import rx.functions.Action1;

/**
 * Action for block error
 */
final class BlockErrorAction implements Action1<Throwable> {

    private final ReportAndBlockPresenter presenter;

    private BlockErrorAction(ReportAndBlockPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> create(ReportAndBlockPresenter presenter) {
        return new BlockErrorAction(presenter);
    }

    @Override
    public void call(Throwable throwable) {
        LoadingDialogManager.dismiss(presenter.activity);
        // No toast is shown, so the user only sees the loading dialog close.
        AppLogger.debug(ReportAndBlockPresenter.TAG, "block:onError:" + throwable.getMessage());
    }
}
