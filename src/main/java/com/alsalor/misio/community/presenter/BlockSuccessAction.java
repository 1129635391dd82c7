/*
 * Handles the server reply to a block request. It always dismisses the loading dialog and logs the
 * reply. Only when the reply is non-null and its status equals RetrofitHelper.SUCCESS_CODE_INT
 * does it show the block-success toast and ask the presenter's view to remove the blocked list
 * row.
 */
package com.alsalor.misio.community.presenter;

import com.alsalor.misio.R;
import com.alsalor.misio.model.SimpleModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.view.LoadingDialogManager;

import rx.functions.Action1;

/**
 * Action for block success
 */
final class BlockSuccessAction implements Action1<SimpleModel> {

    private final ReportAndBlockPresenter presenter;
    /**
     * Row indices captured by blockUser before it reset the presenter's own fields to -1, so a
     * dialog opened later cannot change which row this reply removes.
     */
    private final int position;
    private final int subPosition;

    private BlockSuccessAction(ReportAndBlockPresenter presenter, int position, int subPosition) {
        this.presenter = presenter;
        this.position = position;
        this.subPosition = subPosition;
    }

    public static Action1<SimpleModel> create(ReportAndBlockPresenter presenter, int position, int subPosition) {
        return new BlockSuccessAction(presenter, position, subPosition);
    }

    @Override
    public void call(SimpleModel simpleModel) {
        LoadingDialogManager.dismiss(presenter.activity);
        AppLogger.debug(ReportAndBlockPresenter.TAG, "block:onSuccess:" + simpleModel);
        if (simpleModel!= null) {
            if (RetrofitHelper.SUCCESS_CODE_INT == simpleModel.status) {
                ToastUtil.showToast(presenter.activity.getString(R.string.strid_forum_common_block_success), App.getAppContext());
                // A position of -1 means no row was recorded, so nothing is removed. subPosition
                // is passed through as is, and is -1 when showDialog recorded no sub row.
                if (position >= 0) {
                    presenter.view.removeListViewItem(position, subPosition);
                }
            }
        }
    }
}
