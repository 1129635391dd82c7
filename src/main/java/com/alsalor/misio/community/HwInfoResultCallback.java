/*
 * Implements BLEManagerClass.HwInfoCallback by handing each result's macAddress and json strings
 * to NewHardwareConnectActivity._lambda$_initData$9, together with the activity captured by
 * create.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.exble.BLEManagerClass;

final class HwInfoResultCallback implements BLEManagerClass.HwInfoCallback {
    private final NewHardwareConnectActivity activity;

    private HwInfoResultCallback(final NewHardwareConnectActivity activity) {
        this.activity = activity;
    }

    public static BLEManagerClass.HwInfoCallback create(final NewHardwareConnectActivity activity) {
        return new HwInfoResultCallback(activity);
    }

    @Override
    public void onResult(final String macAddress, final String json) {
        // Nothing is parsed or checked here; both strings go through exactly as received, nulls
        // included.
        NewHardwareConnectActivity._lambda$_initData$9(this.activity, macAddress, json);
    }
}
