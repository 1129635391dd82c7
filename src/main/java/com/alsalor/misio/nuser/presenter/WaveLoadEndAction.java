package com.alsalor.misio.nuser.presenter;

import rx.functions.Action0;

/**
 * Rx Action0 that forwards a no-argument callback to the presenter through onWaveLoadEnd. It keeps
 * a strong reference to the presenter.
 */
final class WaveLoadEndAction implements Action0 {
    private final NPersonalProfileDetailPresenterImpl presenter;

    private WaveLoadEndAction(NPersonalProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(NPersonalProfileDetailPresenterImpl presenter) {
        return new WaveLoadEndAction(presenter);
    }

    @Override public void call() {
        NPersonalProfileDetailPresenterImpl.onWaveLoadEnd(presenter);
    }
}
