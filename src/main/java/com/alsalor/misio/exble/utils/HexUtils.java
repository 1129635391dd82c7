package com.alsalor.misio.exble.utils;

/**
 * Turns the device's raw values into the forms the BLE layer keeps.
 */
public class HexUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex of every byte, colon-separated as a Bluetooth address is written ("C0:FF:EE:00:00:01"), so
     * the MAC read from the device equals the address the adopted monster is registered under; "" for null.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            out.append(i == 0 ? "" : ":").append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return out.toString();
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
