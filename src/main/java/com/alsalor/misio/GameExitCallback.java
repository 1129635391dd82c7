package com.alsalor.misio;

import com.alsalor.misio.exble.BLEManagerClass;
import com.alsalor.misio.util.AppLogger;

/**
 * Installed when a game scene exits, before the stop command is written: the device's reply is
 * logged.
 */
final class GameExitCallback implements BLEManagerClass.HwInfoCallback {
    private final PlayActivity activity;

    GameExitCallback(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String code, String value) {
        AppLogger.debug(PlayActivity.TAG, "stop reply " + code + ":" + value + " finishing=" + activity.isFinishing());
    }
}
