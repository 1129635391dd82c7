/*
 * Handles the server reply to a report request. It dismisses the loading dialog and logs the
 * reply. It shows the report-success toast only when the status equals
 * RetrofitHelper.SUCCESS_CODE_INT. A null reply is reported through
 * UmengStats.reportClickVBtnReportNull, the same call that reportContent makes for an empty topic.
 */
package com.alsalor.misio.community.presenter;

import com.alsalor.misio.R;
import com.alsalor.misio.model.SimpleModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.LoadingDialogManager;

import rx.functions.Action1;

/**
 * Action for report success
 */
final class ReportSuccessAction implements Action1<SimpleModel> {

    private final ReportAndBlockPresenter presenter;

    private ReportSuccessAction(ReportAndBlockPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<SimpleModel> create(ReportAndBlockPresenter presenter) {
        return new ReportSuccessAction(presenter);
    }


    @Override
    public void call(SimpleModel simpleModel) {
        LoadingDialogManager.dismiss(presenter.activity);
        AppLogger.debug(ReportAndBlockPresenter.TAG, "report:onSuccess:" + simpleModel);
        if (simpleModel != null) {
            // A non-null reply with any other status produces no toast and no report.
            if (RetrofitHelper.SUCCESS_CODE_INT == simpleModel.status) {
                ToastUtil.showToast(presenter.activity.getString(R.string.strid_forum_common_report_success), App.getAppContext());
            }
        } else {
            UmengStats.reportClickVBtnReportNull(presenter.activity);
        }
    }
}
