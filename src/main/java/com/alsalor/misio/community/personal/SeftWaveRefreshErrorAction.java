/*
 * Error callback for the wave refresh request, passing only the Throwable to a static
 * SeftWaveFragment handler.
 */
package com.alsalor.misio.community.personal;

import rx.functions.Action1;

final class SeftWaveRefreshErrorAction implements Action1 {
    /**
     * One eager, stateless instance serves every caller.
     */
    private static final SeftWaveRefreshErrorAction instance = new SeftWaveRefreshErrorAction();

    private SeftWaveRefreshErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        SeftWaveFragment._lambda$refresh$3((Throwable) o);
    }
}
