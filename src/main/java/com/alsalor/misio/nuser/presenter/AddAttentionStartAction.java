package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * Runs onAttentionStart for the presenter captured at creation. It receives no value from the
 * stream.
 */
final class AddAttentionStartAction implements Action0 {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private AddAttentionStartAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileDetailPresenterImpl presenter){
        return new AddAttentionStartAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileDetailPresenterImpl.onAttentionStart(presenter);
    }
}
