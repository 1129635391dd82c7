package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * A zero-argument hook that runs onSsEditDone for the presenter captured when the action was
 * created.
 */
final class SSEditAction2 implements Action0 {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditAction2(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileSSEditPresenterImpl presenter){
        return new SSEditAction2(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileSSEditPresenterImpl.onSsEditDone(presenter);
    }
}
