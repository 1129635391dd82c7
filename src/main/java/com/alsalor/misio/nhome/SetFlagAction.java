/*
 * An Action0 that fixes a presenter and a boolean when created by of. Every call passes exactly
 * that pair to NPlayTabPresenter.access$15100, so a no-argument slot can carry them.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action0;

final class SetFlagAction implements Action0 {
    private final NPlayTabPresenter target;
    private final boolean flag;

    private SetFlagAction(NPlayTabPresenter kPlayTabPresenter, boolean flag) {
        target = kPlayTabPresenter;
        this.flag = flag;
    }

    public static Action0 of(NPlayTabPresenter kPlayTabPresenter, boolean flag) {
        return new SetFlagAction(kPlayTabPresenter, flag);
    }

    @Override
    public void call() {
        NPlayTabPresenter.access$15100(target, flag);
    }
}
