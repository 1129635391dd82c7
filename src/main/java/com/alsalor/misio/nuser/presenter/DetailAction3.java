package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * Runs onAttentionEnd for the presenter captured at creation. It receives no value from the
 * stream.
 */
final class DetailAction3 implements Action0 {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private DetailAction3(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileDetailPresenterImpl presenter){
        return new DetailAction3(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileDetailPresenterImpl.onAttentionEnd(presenter);
    }
}
