package com.alsalor.misio.util;

import android.util.Base64;

/**
 * Turns binary sample data (compressed pressure and temperature samples) into Base64 text bytes,
 * the form in which MiscUtils.bytesToString hands them to the upload, for the server to decode.
 */
public class ByteDecoder {

    public static byte[] decode(byte[] bytes) {
        return Base64.encode(bytes, Base64.NO_WRAP);
    }
}
