package com.alsalor.misio.exble.utils;

/**
 * Turns the device's raw values into the forms the BLE layer keeps.
 */
public class HexUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex of every byte, no separators; an empty string for null.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * Degrees as the GATT layer reports them ("36.5"); 0 when the text is no number.
     */
    public static float parseTemperature(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Battery level as the GATT layer reports it ("87"); 0 when the text is no number.
     */
    public static int parsePower(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
