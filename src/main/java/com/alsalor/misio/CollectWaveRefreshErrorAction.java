/*
 * A stateless RxJava Action1 that passes each Throwable to the static
 * CollectWaveFragment._lambda$refresh$3, with no fragment reference.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class CollectWaveRefreshErrorAction implements Action1 {
    /**
     * Created once at class initialization, so create never allocates and all callers share this
     * object.
     */
    private static final CollectWaveRefreshErrorAction instance = new CollectWaveRefreshErrorAction();

    private CollectWaveRefreshErrorAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        CollectWaveFragment._lambda$refresh$3((Throwable) obj);
    }
}
