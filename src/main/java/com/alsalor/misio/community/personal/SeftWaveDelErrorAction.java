/*
 * Error callback for the wave delete request, passing only the Throwable to a static
 * SeftWaveFragment handler.
 */
package com.alsalor.misio.community.personal;

import rx.functions.Action1;

final class SeftWaveDelErrorAction implements Action1 {
    /**
     * A single eager instance is reused because call keeps no state.
     */
    private static final SeftWaveDelErrorAction instance = new SeftWaveDelErrorAction();

    private SeftWaveDelErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        SeftWaveFragment._lambda$delSeftwaveTask$21((Throwable) o);
    }
}
