/*
 * Shared string keys: three action names for OTA data, progress and error broadcasts, and Intent
 * extra keys that are all built by appending a suffix to the common prefix. The initiator writes
 * the address, name and file extras when it starts the service. The progress helper filters on the
 * progress and error actions and reads the data, error type, speed and part extras from them.
 */
package com.ti.ble.dfu.compat;

public class TiCons {
    public static final String ACTION_OTA_DATA_AVAILABLE =
            "com.ti.ble.dfu.bluetooth.le.ACTION_OTA_DATA_AVAILABLE";
    public static final String BROADCAST_PROGRESS =
            "com.ti.ble.dfu.bluetooth.le.BROADCAST_PROGRESS";
    public static final String BROADCAST_ERROR =
            "com.ti.ble.dfu.bluetooth.le.BROADCAST_ERROR";
    public static final String PREFIX_CYPRESS =
            "com.ti.ble.dfu";

    //Intent extra keys
    public static final String EXTRA_DEVICE_ADDRESS
            = PREFIX_CYPRESS.concat(".android.dfu.extra.EXTRA_DEVICE_ADDRESS");
    public static final String EXTRA_DEVICE_NAME
            = PREFIX_CYPRESS.concat(".android.dfu.extra.EXTRA_DEVICE_NAME");
    public static final String EXTRA_FIRM_UPDATE_FILE
            = PREFIX_CYPRESS.concat(".android.dfu.extra.EXTRA_FIRM_UPDATE_FILE");
    public static final String EXTRA_DATA
            = PREFIX_CYPRESS.concat(".android.dfu.extra.EXTRA_DATA");
    public static final String EXTRA_ERROR_TYPE
            = PREFIX_CYPRESS.concat(".android.dfu.extra.EXTRA_ERROR_TYPE");

    /**
     * The helper reads both speed extras as floats, and a missing value becomes 0 there.
     */
    public static final String EXTRA_SPEED_B_PER_MS
            = PREFIX_CYPRESS.concat(".android.dfu.extra.EXTRA_SPEED_B_PER_MS");
    public static final String EXTRA_AVG_SPEED_B_PER_MS
            = PREFIX_CYPRESS.concat(".android.dfu.extra.EXTRA_AVG_SPEED_B_PER_MS");
    public static final String EXTRA_PART_CURRENT
            = PREFIX_CYPRESS.concat(".android.dfu.extra.EXTRA_PART_CURRENT");
    public static final String EXTRA_PARTS_TOTAL
            = PREFIX_CYPRESS.concat(".android.dfu.extra.EXTRA_PARTS_TOTAL");
}
