/*
 * Binds a CollectWaveFragment into an RxJava Action1 that receives BaseMsg results. Each result is
 * forwarded, with the fragment, to CollectWaveFragment._lambda$LoadingWaceTask$0.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class CollectWaveLoadingAction implements Action1 {
    private final CollectWaveFragment fragment;

    private CollectWaveLoadingAction(CollectWaveFragment collectWaveFragment) {
        this.fragment = collectWaveFragment;
    }

    public static Action1 create(CollectWaveFragment collectWaveFragment) {
        return new CollectWaveLoadingAction(collectWaveFragment);
    }

    @Override
    public void call(Object obj) {
        // The fragment is passed explicitly because the target is static. The cast to BaseMsg
        // throws ClassCastException for any other argument type.
        CollectWaveFragment._lambda$LoadingWaceTask$0(this.fragment, (BaseMsg) obj);
    }
}
