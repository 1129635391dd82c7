/*
 * Decodes a Base64 string stored without line wrapping back into text using the platform default
 * charset, or gives null if the string is not valid Base64.
 */
package com.alsalor.misio.util;

import android.util.Base64;

/**
 * Reads back the active-users answer LoadingDataStore stored.
 */
public class ActiveInfoCodec {

    public static String decode(String stored) {
        try {
            return new String(Base64.decode(stored, Base64.NO_WRAP));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
