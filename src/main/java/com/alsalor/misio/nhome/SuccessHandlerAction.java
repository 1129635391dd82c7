/*
 * An Action1 that binds a presenter, an index and a flag when created.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.model.SuccessModel;

import rx.functions.Action1;

final class SuccessHandlerAction implements Action1 {
    private final NPlayTabPresenter target;
    private final int index;
    private final boolean flag;

    private SuccessHandlerAction(NPlayTabPresenter kPlayTabPresenter, int index, boolean flag) {
        target = kPlayTabPresenter;
        this.index = index;
        this.flag = flag;
    }

    public static Action1 of(NPlayTabPresenter kPlayTabPresenter, int index, boolean flag) {
        return new SuccessHandlerAction(kPlayTabPresenter, index, flag);
    }

    @Override
    public void call(Object obj) {
        // Arguments go in the order presenter, index, flag, then the emitted value cast to
        // SuccessModel; a value of any other type fails the cast with ClassCastException.
        NPlayTabPresenter.access$10600(target, index, flag, (SuccessModel) obj);
    }
}
