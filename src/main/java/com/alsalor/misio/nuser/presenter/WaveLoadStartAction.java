package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * Runs onWaveLoadStart for the presenter captured at creation. It receives no value from the
 * stream.
 */
final class WaveLoadStartAction implements Action0 {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private WaveLoadStartAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileDetailPresenterImpl presenter){
        return new WaveLoadStartAction(presenter);
    }

    @Override
    public void call() {
        NPersonalProfileDetailPresenterImpl.onWaveLoadStart(presenter);
    }
}
