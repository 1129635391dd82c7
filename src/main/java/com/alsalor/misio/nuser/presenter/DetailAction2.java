package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * Runs onAttentionStart for the presenter captured at creation. It receives no value from the
 * stream.
 */
final class DetailAction2 implements Action0 {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private DetailAction2(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileDetailPresenterImpl presenter){
        return new DetailAction2(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileDetailPresenterImpl.onAttentionStart(presenter);
    }
}
