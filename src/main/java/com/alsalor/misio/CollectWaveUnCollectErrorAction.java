/*
 * A stateless RxJava Action1 that forwards each Throwable to the static
 * CollectWaveFragment._lambda$unCollectWaveTask$5 without any fragment or id.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class CollectWaveUnCollectErrorAction implements Action1 {
    /**
     * A single shared instance suffices because the action holds no per-call data.
     */
    private static final CollectWaveUnCollectErrorAction instance = new CollectWaveUnCollectErrorAction();

    private CollectWaveUnCollectErrorAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        CollectWaveFragment._lambda$unCollectWaveTask$5((Throwable) obj);
    }
}
