/*
 * As an Action0 it gets no throwable, so onDeleteError learns only which presenter is involved,
 * the one captured at creation, and not what went wrong.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

final class SSEditDeleteErrorAction implements Action0 {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditDeleteErrorAction(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileSSEditPresenterImpl presenter) {
        return new SSEditDeleteErrorAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileSSEditPresenterImpl.onDeleteError(presenter);
    }
}
