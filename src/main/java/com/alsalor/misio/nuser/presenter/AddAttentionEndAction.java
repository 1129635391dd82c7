package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * Runs onAttentionEnd for the presenter captured at creation. It receives no value from the
 * stream.
 */
final class AddAttentionEndAction implements Action0 {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private AddAttentionEndAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileDetailPresenterImpl presenter){
        return new AddAttentionEndAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileDetailPresenterImpl.onAttentionEnd(presenter);
    }
}
