/*
 * Side effect run on each successful favour response in PlayActions.favourRecord. A favour, but
 * not an unfavour, bumps the locally stored favourite count, and type 2 posts a FlagEvent(true) on
 * the default EventBus.
 */
package com.alsalor.misio.nplay;

import com.alsalor.misio.event.FlagEvent;
import com.alsalor.misio.model.SuccessModel;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

final class FavourRecordAction implements Action1 {

    private final boolean isFavour;

    private final NPlayContract.DataCenter dataCenter;

    /**
     * Receives centerSelectPosition from PlayActions.favourRecord, not that method's type
     * argument.
     */
    private final int type;

    private FavourRecordAction(boolean isFavour, NPlayContract.DataCenter dataCenter, int type) {
        this.isFavour = isFavour;
        this.dataCenter = dataCenter;
        this.type = type;
    }

    public static rx.functions.Action1 create(boolean isFavour, NPlayContract.DataCenter dataCenter,
                                              int type) {
        return new FavourRecordAction(isFavour, dataCenter, type);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException unless the stream emits a SuccessModel; the value is
        // not read further.
        SuccessModel successModel = (SuccessModel) o;
        if (isFavour) {
            dataCenter.increateLocalSelfFavCount();
        }
        if (type == 2) {
            EventBus.getDefault().post(new FlagEvent(true));
        }
    }
}
