/*
 * Rx result callback that captures a CommunityPlazaPresenterImpl and two ints, targetId and slot,
 * when it is created. On each emission it casts the value to BaseMsg and passes all four to
 * CommunityPlazaPresenterImpl.onVoteupResult.
 */
package com.alsalor.misio.ncommunity.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SaveReservationAction implements Action1 {
    private final CommunityPlazaPresenterImpl helper;
    private final int targetId;
    private final int slot;

    private SaveReservationAction(CommunityPlazaPresenterImpl helper, int targetId, int slot) {
        this.helper = helper;
        this.targetId = targetId;
        this.slot = slot;
    }

    public static Action1 create(CommunityPlazaPresenterImpl helper, int targetId, int slot) {
        return new SaveReservationAction(helper, targetId, slot);
    }

    @Override
    public void call(Object obj) {
        CommunityPlazaPresenterImpl.onVoteupResult(helper, targetId, slot, (BaseMsg)obj);
    }
}
