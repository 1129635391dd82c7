/*
 * A stateless RxJava Action1 that hands each Throwable to the static
 * CollectWaveFragment._lambda$LoadingWaceTask$1, with no fragment involved.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class CollectWaveLoadingErrorAction implements Action1 {
    /**
     * With no fields to vary, one instance is built at class initialization and returned by every
     * create call.
     */
    private static final CollectWaveLoadingErrorAction instance = new CollectWaveLoadingErrorAction();

    private CollectWaveLoadingErrorAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        CollectWaveFragment._lambda$LoadingWaceTask$1((Throwable) obj);
    }
}
