/*
 * Rx error callback bound to one CommunityPlazaPresenterImpl: it casts the received value to
 * Throwable and passes it with that presenter to CommunityPlazaPresenterImpl.onVoteupError.
 */
package com.alsalor.misio.ncommunity.callbacks;

import rx.functions.Action1;

final class ReserveErrorAction implements Action1 {
    private final CommunityPlazaPresenterImpl helper;

    private ReserveErrorAction(CommunityPlazaPresenterImpl helper) {
        this.helper = helper;
    }

    public static Action1 create(CommunityPlazaPresenterImpl helper) {
        return new ReserveErrorAction(helper);
    }

    @Override
    public void call(Object obj) {
        CommunityPlazaPresenterImpl.onVoteupError(helper, (Throwable)obj);
    }
}
