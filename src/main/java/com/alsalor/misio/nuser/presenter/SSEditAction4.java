package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * A zero-argument hook that runs onDeleteSuccess for the presenter captured when the action was
 * created.
 */
final class SSEditAction4 implements Action0 {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditAction4(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileSSEditPresenterImpl presenter) {
        return new SSEditAction4(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileSSEditPresenterImpl.onDeleteSuccess(presenter);
    }
}
