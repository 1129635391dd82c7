/*
 * Holds fixed BLE settings: a 10,000 ms timeout, an RSSI threshold of -40 and two strings.
 */
package com.alsalor.misio.exble;

/**
 * BLE constants.
 */
public class BleConfig {

    public static final long TIMEOUT_MS = 10 * 1000L;

    public static final int RSSI_THRESHOLD = -40;

    public static final String DEVICE_NAME_PREFIX = "MonsterPub";

    public static final String APP_PACKAGE = "com.alsalor.misio";

}
