/*
 * Handles a failed report request from ReportAndBlockPresenter.reportContent by dismissing the
 * loading dialog that reportContent showed and logging the error message under the presenter's
 * tag. No toast is shown, so the user sees no message.
 */
package com.alsalor.misio.community.presenter;

import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.view.LoadingDialogManager;

import rx.functions.Action1;

/**
 * Action for report error
 */
final class ReportErrorAction implements Action1<Throwable> {

    private final ReportAndBlockPresenter presenter;

    private ReportErrorAction(ReportAndBlockPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> create(ReportAndBlockPresenter presenter) {
        return new ReportErrorAction(presenter);
    }

    @Override
    public void call(Throwable throwable) {
        LoadingDialogManager.dismiss(presenter.activity);
        AppLogger.debug(ReportAndBlockPresenter.TAG, "report:onError:" + throwable.getMessage());
    }
}
