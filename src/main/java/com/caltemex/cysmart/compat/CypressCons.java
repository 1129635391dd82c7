/*
 * Holds the shared string keys that link the DFU service, its initiator and the progress helper.
 * Two of them are broadcast action names, and the rest are Intent extra keys built from a common
 * prefix. The sender and the receiver must use the same constant for each value, or the receiving
 * side reads only the default.
 */
package com.caltemex.cysmart.compat;

public class CypressCons {
    /**
     * Written out in full and not built from PREFIX_CYPRESS, though it begins with the same text.
     */
    public final static String ACTION_OTA_DATA_AVAILABLE = "com.caltemex.bluetooth.le.ACTION_OTA_DATA_AVAILABLE";
    public static final String PREFIX_CYPRESS = "com.caltemex.";
    /**
     * Only these two actions are in the progress helper's IntentFilter.
     */
    public static final String BROADCAST_ERROR = PREFIX_CYPRESS + "bluetooth.le.BROADCAST_ERROR";
    public static final String BROADCAST_PROGRESS = PREFIX_CYPRESS + "bluetooth.le.BROADCAST_PROGRESS";
    /**
     * Each extra key is this prefix plus a name. For example, EXTRA_DATA becomes
     * "com.caltemex.android.dfu.extra.EXTRA_DATA".
     */
    private static final String EXTRA_PREFIX = PREFIX_CYPRESS + "android.dfu.extra.EXTRA_";
    public static final String EXTRA_DEVICE_ADDRESS = EXTRA_PREFIX + "DEVICE_ADDRESS";
    public static final String EXTRA_DEVICE_NAME = EXTRA_PREFIX + "DEVICE_NAME";
    /**
     * Carries either a progress code (negative states or a percent) or, on an error broadcast, the
     * error number.
     */
    public static final String EXTRA_DATA = EXTRA_PREFIX + "DATA";
    public static final String EXTRA_SPEED_B_PER_MS = EXTRA_PREFIX + "SPEED_B_PER_MS";
    public static final String EXTRA_AVG_SPEED_B_PER_MS = EXTRA_PREFIX + "AVG_SPEED_B_PER_MS";
    public static final String EXTRA_PART_CURRENT = EXTRA_PREFIX + "PART_CURRENT";
    public static final String EXTRA_PARTS_TOTAL = EXTRA_PREFIX + "PARTS_TOTAL";
    public static final String EXTRA_FIRM_UPDATE_FILE = EXTRA_PREFIX + "FIRM_UPDATE_FILE";
    /**
     * Read only with error broadcasts; defaults to 0 when absent.
     */
    public static final String EXTRA_ERROR_TYPE = EXTRA_PREFIX + "ERROR_TYPE";
}
