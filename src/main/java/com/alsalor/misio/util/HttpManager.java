package com.alsalor.misio.util;

/**
 * Values sent with the wave requests.
 */
public class HttpManager {
    /**
     * Sent as record_version when a wave's location data is fetched; empty asks for the latest.
     */
    public static String channelIds = "";
}
