/*
 * An Action0 that holds one presenter and one boolean from of. Every call hands both, unchanged,
 * to NPlayTabPresenter.access$15900, so a no-argument callback can carry them.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action0;

final class FlagRefreshAction implements Action0 {
    private final NPlayTabPresenter target;
    private final boolean flag;

    private FlagRefreshAction(NPlayTabPresenter kPlayTabPresenter, boolean flag) {
        target = kPlayTabPresenter;
        this.flag = flag;
    }

    public static Action0 of(NPlayTabPresenter kPlayTabPresenter, boolean flag) {
        return new FlagRefreshAction(kPlayTabPresenter, flag);
    }

    @Override
    public void call() {
        NPlayTabPresenter.access$15900(target, flag);
    }
}
