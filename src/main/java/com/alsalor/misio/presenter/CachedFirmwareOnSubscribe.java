/*
 * Replays the presenter's cached firmware list as the first source of upgradeFirmware's concat. It
 * emits memoList only when non-null and non-empty, then always completes, so an empty cache
 * completes at once and concat moves on to the server request.
 */
package com.alsalor.misio.presenter;

import com.alsalor.misio.model.NFirmwareModel;
import com.alsalor.misio.util.AppLogger;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class CachedFirmwareOnSubscribe implements Observable.OnSubscribe<List<NFirmwareModel>> {

    private final DfuPresenter presenter;

    private CachedFirmwareOnSubscribe(DfuPresenter presenter) {
        this.presenter = presenter;
    }

    public static Observable.OnSubscribe<List<NFirmwareModel>> create(DfuPresenter presenter) {

        return new CachedFirmwareOnSubscribe(presenter);
    }

    public void call(Subscriber<? super List<NFirmwareModel>> subscriber) {
        AppLogger.debug(DfuPresenter.TAG, "DfuSubscription-call-mem:" + presenter.memoList);
        if ((presenter.memoList != null) && (!presenter.memoList.isEmpty()))
            subscriber.onNext(presenter.memoList);
        subscriber.onCompleted();
    }
}
