/*
 * Passes each Long from the stream unchanged, together with the presenter captured at creation, to
 * the static onTimerTick. The value is unboxed nowhere here, so a null would reach the handler.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Action1;

final class SSEditLongAction implements Action1<Long> {
    private final NPersonalProfileSSEditPresenterImpl presenter;

    private SSEditLongAction(NPersonalProfileSSEditPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<Long> create(NPersonalProfileSSEditPresenterImpl presenter){
        return new SSEditLongAction(presenter);
    }

    @Override
    public void call(Long arg1) {
        NPersonalProfileSSEditPresenterImpl.onTimerTick(presenter, arg1);
    }
}
