/*
 * An Action1 that binds a presenter and two ints, index and count, at creation.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class PageMsgAction implements Action1 {
    private final NPlayTabPresenter target;
    private final int index;
    private final int count;

    private PageMsgAction(NPlayTabPresenter kPlayTabPresenter, int index, int count) {
        target = kPlayTabPresenter;
        this.index = index;
        this.count = count;
    }

    public static Action1 of(NPlayTabPresenter kPlayTabPresenter, int index, int count) {
        return new PageMsgAction(kPlayTabPresenter, index, count);
    }

    @Override
    public void call(Object obj) {
        // Argument order is presenter, index, count, then the emitted value cast to BaseMsg;
        // swapping index and count here would still compile, since both are int.
        NPlayTabPresenter.access$11600(target, index, count, (BaseMsg) obj);
    }
}
