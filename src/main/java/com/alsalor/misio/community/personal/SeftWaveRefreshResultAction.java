/*
 * Result callback for the wave refresh request. It forwards each emitted BaseMsg, with the
 * fragment captured at creation, to _lambda$refresh$2.
 */
package com.alsalor.misio.community.personal;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SeftWaveRefreshResultAction implements Action1 {
    private final SeftWaveFragment fragment;

    private SeftWaveRefreshResultAction(SeftWaveFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SeftWaveFragment fragment) {
        return new SeftWaveRefreshResultAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A value that is not a BaseMsg fails this cast with ClassCastException.
        SeftWaveFragment._lambda$refresh$2(fragment,(BaseMsg) o);
    }
}
