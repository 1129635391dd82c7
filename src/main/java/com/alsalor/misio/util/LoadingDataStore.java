package com.alsalor.misio.util;

import android.util.Base64;

/**
 * Keeps the last raw answer of the active-users request, for the hardware screen to show before
 * the next answer arrives. ActiveInfoCodec.decode reads it back.
 */
public class LoadingDataStore {
    public static final String KEY_ACTIVE_INFO = "saveActiveInfo";

    public static void saveLoadingData(String input) {
        if (input == null) return;
        App.getInstance().getSp().putString(KEY_ACTIVE_INFO, Base64.encodeToString(input.getBytes(), Base64.NO_WRAP));
    }
}
