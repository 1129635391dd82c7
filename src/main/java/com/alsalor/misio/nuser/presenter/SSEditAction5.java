package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * A zero-argument hook that runs onDeleteError for the presenter captured when the action was
 * created.
 */
final class SSEditAction5 implements Action0 {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditAction5(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileSSEditPresenterImpl presenter) {
        return new SSEditAction5(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileSSEditPresenterImpl.onDeleteError(presenter);
    }
}
