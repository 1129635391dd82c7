/*
 * Result callback for one wave un-collect request. It passes the fragment and the key fixed at
 * creation, with the emitted BaseMsg, to _lambda$unCollectWaveTask$18.
 */
package com.alsalor.misio.community.personal;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SeftWaveUnCollectWaveAction implements Action1 {
    private final SeftWaveFragment fragment;
    private final String key;

    private SeftWaveUnCollectWaveAction(SeftWaveFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    /**
     * A new action is needed per key, since the key is final.
     */
    public static Action1 create(SeftWaveFragment fragment, String key) {
        return new SeftWaveUnCollectWaveAction(fragment,key);
    }

    @Override
    public void call(Object o) {
        SeftWaveFragment._lambda$unCollectWaveTask$18(fragment,key, (BaseMsg) o);
    }
}
