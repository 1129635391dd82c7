/*
 * Handles the channel-creation response for RemoteControlPresenter. It always hides the loading
 * indicator first. On status "200" it stores the returned data as the presenter's model and opens
 * the share dialog; on any other status it passes the parsed status code and the message to the
 * view.
 */
package com.alsalor.misio.nremote;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.RemoteControlModel;
import com.alsalor.misio.util.ParseUtils;

import rx.functions.Action1;

final class PresenterSuccessAction implements Action1 {
    private final RemoteControlPresenter presenter;

    private PresenterSuccessAction(RemoteControlPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(RemoteControlPresenter presenter) {
        return new PresenterSuccessAction(presenter);
    }

    @Override
    public void call(Object o) {
        BaseMsg baseMsg = (BaseMsg) o;
        presenter.view.closeLoading();
        if (baseMsg != null) {
            if ("200".equals(baseMsg.status)) {
                presenter.remoteControlModel = (RemoteControlModel) baseMsg.data;
                presenter.view.showShareDialog();
            } else {
                presenter.view.showServerMsg(ParseUtils.parseInt(baseMsg.status), baseMsg.message);
            }
        } else {
            presenter.view.showNoNetwork();
            presenter.view.close();
        }
    }
}
