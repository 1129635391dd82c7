/*
 * Captures a CollectWaveFragment and a wave id string in an RxJava Action1. When a BaseMsg
 * arrives, CollectWaveFragment._lambda$unCollectWaveTask$4 receives the fragment, that id and the
 * message.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class CollectWaveUnCollectAction implements Action1 {
    private final CollectWaveFragment fragment;
    /**
     * Fixed at construction, so every message handled by this instance is paired with the same id,
     * whatever the caller does with its own variable afterwards.
     */
    private final String waveId;

    private CollectWaveUnCollectAction(CollectWaveFragment collectWaveFragment, String str) {
        this.fragment = collectWaveFragment;
        this.waveId = str;
    }

    public static Action1 create(CollectWaveFragment collectWaveFragment, String str) {
        return new CollectWaveUnCollectAction(collectWaveFragment, str);
    }

    @Override
    public void call(Object obj) {
        CollectWaveFragment._lambda$unCollectWaveTask$4(this.fragment, this.waveId, (BaseMsg) obj);
    }
}
