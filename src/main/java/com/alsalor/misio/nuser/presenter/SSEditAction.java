/*
 * Runs the static onSsEditStart for the presenter captured at creation. An Action0 takes no value
 * from the stream, so only that presenter reaches the handler.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

final class SSEditAction implements Action0 {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditAction(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileSSEditPresenterImpl presenter){
        return new SSEditAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileSSEditPresenterImpl.onSsEditStart(presenter);
    }
}
