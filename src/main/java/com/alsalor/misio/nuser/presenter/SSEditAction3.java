package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * Runs onTimerComplete for the presenter captured at creation. It takes no arguments, so it
 * carries no value.
 */
final class SSEditAction3 implements Action0 {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditAction3(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileSSEditPresenterImpl presenter){
        return new SSEditAction3(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileSSEditPresenterImpl.onTimerComplete(presenter);
    }
}
