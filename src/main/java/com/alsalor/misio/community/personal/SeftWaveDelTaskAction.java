/*
 * Result callback for one wave delete request. It holds the fragment and the key given to create,
 * and passes both with the emitted BaseMsg to _lambda$delSeftwaveTask$20.
 */
package com.alsalor.misio.community.personal;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class SeftWaveDelTaskAction implements Action1 {
    private final SeftWaveFragment fragment;
    private final String key;

    private SeftWaveDelTaskAction(SeftWaveFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    public static Action1 create(SeftWaveFragment fragment, String key) {
        // Key is stored as given; a null key is passed through unchanged.
        return new SeftWaveDelTaskAction(fragment,key);
    }

    @Override
    public void call(Object o) {
        SeftWaveFragment._lambda$delSeftwaveTask$20(fragment,key, (BaseMsg) o);
    }
}
