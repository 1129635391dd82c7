/*
 * A single shared hardware-info callback. It passes both result strings, in the same order, to the
 * static NHealthTabFragment.onDeviceTypeResult, so it holds no fragment reference.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.exble.BLEManagerClass;

final class DeviceTypeCallback implements BLEManagerClass.HwInfoCallback {
    private static final DeviceTypeCallback INSTANCE = new DeviceTypeCallback();

    private DeviceTypeCallback() {
    }

    public static BLEManagerClass.HwInfoCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResult(String str, String str2) {
        NHealthTabFragment.onDeviceTypeResult(str, str2);
    }
}
