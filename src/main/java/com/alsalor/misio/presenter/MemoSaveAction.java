/*
 * Side effect on the server branch of upgradeFirmware: it stores a non-empty firmware list in
 * presenter.memoList, where CachedFirmwareOnSubscribe offers it first on later checks. The list
 * arriving here is non-null because NonEmptyListFilter runs upstream.
 */
package com.alsalor.misio.presenter;

import com.alsalor.misio.model.NFirmwareModel;
import com.alsalor.misio.util.AppLogger;

import java.util.List;

import rx.functions.Action1;

final class MemoSaveAction implements Action1<List<NFirmwareModel>> {

    private final DfuPresenter presenter;

    private MemoSaveAction(DfuPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<List<NFirmwareModel>> create(DfuPresenter presenter) {

        return new MemoSaveAction(presenter);
    }

    public void call(List<NFirmwareModel> list) {
        AppLogger.debug(DfuPresenter.TAG, "DfuSubscription-doOnNext...save to memo:" + Thread.currentThread().getName());
        if (!list.isEmpty())
            presenter.memoList = list;
    }
}
