/*
 * Predicate on the server branch of upgradeFirmware: true only for a non-null, non-empty list, so
 * MemoSaveAction never receives null and first() takes the first real list.
 */
package com.alsalor.misio.presenter;

import com.alsalor.misio.model.NFirmwareModel;

import java.util.List;

import rx.functions.Func1;

final class NonEmptyListFilter implements Func1<List<NFirmwareModel>, Boolean> {

    private static final NonEmptyListFilter INSTANCE = new NonEmptyListFilter();

    private NonEmptyListFilter() {
    }

    public static Func1<List<NFirmwareModel>, Boolean> getInstance() {
        return INSTANCE;
    }

    public Boolean call(List<NFirmwareModel> list) {
        return (list != null) && !list.isEmpty();
    }
}
