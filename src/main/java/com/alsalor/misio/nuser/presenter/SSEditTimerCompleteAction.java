/*
 * Runs the static onTimerComplete for the presenter captured at creation. As an Action0 it takes
 * no value, so it acts only on the completion itself.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

final class SSEditTimerCompleteAction implements Action0 {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditTimerCompleteAction(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileSSEditPresenterImpl presenter){
        return new SSEditTimerCompleteAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileSSEditPresenterImpl.onTimerComplete(presenter);
    }
}
