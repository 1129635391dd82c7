/*
 * Holds one descriptor UUID as a string in standard hyphenated form.
 */
package com.alsalor.misio.exble;

public class BleUuids {
    /**
     * Client Characteristic Configuration Descriptor
     */
    public static String CLIENT_CONFIG_DESCRIPTOR_UUID
            = "00002902-0000-1000-8000-00805f9b34fb";
}
