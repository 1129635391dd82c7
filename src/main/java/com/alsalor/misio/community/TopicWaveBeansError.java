/*
 * Shared, stateless error callback that forwards each Throwable to the static
 * TopicEditActivity.ignoreWaveBeansError; one instance, built in the static initializer, serves
 * every subscription.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class TopicWaveBeansError implements Action1 {
    private static final TopicWaveBeansError INSTANCE;

    static {
        INSTANCE = new TopicWaveBeansError();
    }

    private TopicWaveBeansError() {
    }

    public static Action1 getInstance() {
        return TopicWaveBeansError.INSTANCE;
    }

    @Override
    public void call(final Object throwable) {
        TopicEditActivity.ignoreWaveBeansError((Throwable) throwable);
    }
}
