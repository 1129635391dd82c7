/*
 * doOnNext step of the refetch in PlayActions.favourRecord. A response with status "200" is handed
 * to DataCenter.updateLocalUserFav with the stored flags; a null response or any other status is
 * ignored without error.
 */
package com.alsalor.misio.nplay;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.ActiveUpdataModel;

import rx.functions.Action1;

final class UpdateUserFavAction implements Action1 {

    private final NPlayContract.DataCenter dataCenter;

    private final boolean fromActives;

    /**
     * Holds the record id: favourRecord passes its type argument here, not its
     * centerSelectPosition.
     */
    private final int centerSelectPosition;

    private UpdateUserFavAction(NPlayContract.DataCenter dataCenter, boolean fromActives,
                                int centerSelectPosition) {
        this.dataCenter = dataCenter;
        this.fromActives = fromActives;
        this.centerSelectPosition = centerSelectPosition;
    }

    public static rx.functions.Action1 create(NPlayContract.DataCenter dataCenter,
                                              boolean fromActives, int centerSelectPosition) {
        return new UpdateUserFavAction(dataCenter, fromActives, centerSelectPosition);
    }

    @Override
    public void call(Object o) {
        BaseMsg<ActiveUpdataModel> update = (BaseMsg<ActiveUpdataModel>) o;
        if (update != null && "200".equals(update.status)) {
            dataCenter.updateLocalUserFav(update, fromActives, centerSelectPosition);
        }
    }
}
