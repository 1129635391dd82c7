/*
 * Error callback for the wave un-collect request, passing only the Throwable to a static
 * SeftWaveFragment handler.
 */
package com.alsalor.misio.community.personal;

import rx.functions.Action1;

final class SeftWaveUnCollectErrorAction implements Action1 {
    /**
     * A single eager instance is reused because call keeps no state.
     */
    private static final SeftWaveUnCollectErrorAction instance = new SeftWaveUnCollectErrorAction();

    private SeftWaveUnCollectErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        SeftWaveFragment._lambda$unCollectWaveTask$19((Throwable) o);
    }
}
