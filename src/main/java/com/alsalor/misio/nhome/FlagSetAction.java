/*
 * An Action0 binding a presenter and a boolean at creation. Each call forwards the same pair to
 * NPlayTabPresenter.access$16000.
 */
package com.alsalor.misio.nhome;

import rx.functions.Action0;

final class FlagSetAction implements Action0 {
    private final NPlayTabPresenter target;
    private final boolean flag;

    private FlagSetAction(NPlayTabPresenter target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    public static Action0 of(NPlayTabPresenter target, boolean flag) {
        return new FlagSetAction(target, flag);
    }

    @Override
    public void call() {
        NPlayTabPresenter.access$16000(target, flag);
    }
}
