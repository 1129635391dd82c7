/*
 * Error callback for the wave loading request, handing only the Throwable to a static
 * SeftWaveFragment handler.
 */
package com.alsalor.misio.community.personal;

import rx.functions.Action1;

final class SeftWaveLoadingErrorAction implements Action1 {
    /**
     * One eager instance is shared, since call uses no per-subscriber state.
     */
    private static final SeftWaveLoadingErrorAction instance = new SeftWaveLoadingErrorAction();

    private SeftWaveLoadingErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        SeftWaveFragment._lambda$LoadingWaceTask$1((Throwable) o);
    }
}
