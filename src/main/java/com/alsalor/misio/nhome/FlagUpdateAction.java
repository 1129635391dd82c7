/*
 * Lets a no-argument Action0 slot carry arguments. The presenter and boolean bound by of are
 * passed on every call to NPlayTabPresenter.access$16600.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action0;

final class FlagUpdateAction implements Action0 {
    private final NPlayTabPresenter target;
    private final boolean flag;

    private FlagUpdateAction(NPlayTabPresenter kPlayTabPresenter, boolean flag) {
        target = kPlayTabPresenter;
        this.flag = flag;
    }

    public static Action0 of(NPlayTabPresenter kPlayTabPresenter, boolean flag) {
        return new FlagUpdateAction(kPlayTabPresenter, flag);
    }

    @Override
    public void call() {
        NPlayTabPresenter.access$16600(target, flag);
    }
}
