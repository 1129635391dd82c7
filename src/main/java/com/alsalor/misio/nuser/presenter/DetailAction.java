package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * Runs onLoadMoreFinished for the presenter captured at creation. It receives no value from the stream.
 */
final class DetailAction implements Action0 {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private DetailAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileDetailPresenterImpl presenter){
        return new DetailAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileDetailPresenterImpl.onLoadMoreFinished(presenter);
    }

}
