/*
 * Handles a failed channel request for RemoteControlPresenter by hiding the loading indicator,
 * then showing the no-network message and closing the view, reaching the view through the
 * presenter's package-visible field.
 */
package com.alsalor.misio.nremote;

import rx.functions.Action1;

final class PresenterErrorAction implements Action1 {
    private final RemoteControlPresenter presenter;

    private PresenterErrorAction(RemoteControlPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(RemoteControlPresenter presenter) {
        return new PresenterErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        Throwable throwable = (Throwable) o;
        //取消当前loading
        presenter.view.closeLoading();
        presenter.view.showNoNetwork();
        presenter.view.close();
    }
}
