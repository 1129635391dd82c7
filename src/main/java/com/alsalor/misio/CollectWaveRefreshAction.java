/*
 * Binds a CollectWaveFragment into an RxJava Action1. Each BaseMsg it receives goes, with that
 * fragment, to CollectWaveFragment._lambda$refresh$2.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class CollectWaveRefreshAction implements Action1 {
    private final CollectWaveFragment fragment;

    private CollectWaveRefreshAction(CollectWaveFragment collectWaveFragment) {
        this.fragment = collectWaveFragment;
    }

    public static Action1 create(CollectWaveFragment collectWaveFragment) {
        return new CollectWaveRefreshAction(collectWaveFragment);
    }

    @Override
    public void call(Object obj) {
        // The cast to BaseMsg means the observable this is attached to must emit BaseMsg values,
        // or a ClassCastException results.
        CollectWaveFragment._lambda$refresh$2(this.fragment, (BaseMsg) obj);
    }
}
