/*
 * Runs the static onDeleteSuccess for the presenter captured at creation. As an Action0 it
 * receives no value from the stream, so the handler gets only the presenter.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

final class SSEditDeleteSuccessAction implements Action0 {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditDeleteSuccessAction(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileSSEditPresenterImpl presenter) {
        return new SSEditDeleteSuccessAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileSSEditPresenterImpl.onDeleteSuccess(presenter);
    }
}
