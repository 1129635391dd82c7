/*
 * Adapts a presenter call to RxJava's Action1. A presenter and an index are bound when the object
 * is made, and each emitted value goes along with them.
 */
package com.alsalor.misio.nhome;

import java.util.List;

import rx.functions.Action1;

final class AppendListAction implements Action1 {
    private final NPlayTabPresenter target;
    private final int index;

    private AppendListAction(NPlayTabPresenter kPlayTabPresenter, int index) {
        target = kPlayTabPresenter;
        this.index = index;
    }

    public static Action1 of(NPlayTabPresenter kPlayTabPresenter, int index) {
        return new AppendListAction(kPlayTabPresenter, index);
    }

    @Override
    public void call(Object obj) {
        // The cast throws ClassCastException if the emitted value is not a List.
        NPlayTabPresenter.access$16800(target, index, (List) obj);
    }
}
