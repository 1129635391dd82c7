/*
 * Runs the static onSsEditDone for the presenter captured at creation. It takes no value from the
 * stream, so it reacts only to the event itself.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

final class SSEditDoneAction implements Action0 {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditDoneAction(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileSSEditPresenterImpl presenter){
        return new SSEditDoneAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileSSEditPresenterImpl.onSsEditDone(presenter);
    }
}
