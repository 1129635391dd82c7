/*
 * A no-argument RxJava Action0. It fixes a presenter and a boolean at creation, and each call
 * passes those same two values to NPlayTabPresenter.access$16700.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action0;

final class FlagApplyAction implements Action0 {
    private final NPlayTabPresenter target;
    private final boolean flag;

    private FlagApplyAction(NPlayTabPresenter kPlayTabPresenter, boolean flag) {
        target = kPlayTabPresenter;
        this.flag = flag;
    }

    public static Action0 of(NPlayTabPresenter kPlayTabPresenter, boolean flag) {
        return new FlagApplyAction(kPlayTabPresenter, flag);
    }

    @Override
    public void call() {
        NPlayTabPresenter.access$16700(target, flag);
    }
}
