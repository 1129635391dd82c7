package com.alsalor.misio;

import android.view.ViewTreeObserver;

/**
 * Sends the BLE battery icon's frame to the engine again after each layout pass.
 */
final class BleIconLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final PlayActivity activity;

    BleIconLayoutListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.sendBleIconFrame();
    }
}
