/*
 * Binds stream errors to the presenter captured at creation. Each throwable goes unchanged,
 * together with that presenter, to the static onSsEditError.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class SSEditErrorAction implements Action1<Throwable> {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditErrorAction(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> create(NPersonalProfileSSEditPresenterImpl presenter){
        return new SSEditErrorAction(presenter);
    }

    @Override
    public void call(Throwable arg1) {
        NPersonalProfileSSEditPresenterImpl.onSsEditError(presenter, arg1);
    }
}
