package com.alsalor.misio.community.retrofit;

import com.alsalor.misio.net.RetrofitHelper;

/**
 * Hands the older wave screens (ActiveActivity, HardwareFragment) the play-waves API of this
 * package. Callers pass type 1 and a request tag ("active" or ""); both get the same service,
 * built once on the app's backend with the timed client every other API uses.
 */
public class ApiServiceFactory {

    private static NPlayWavesApi playWavesApi;

    public static synchronized NPlayWavesApi create(int type, String tag) {
        if (playWavesApi == null) {
            playWavesApi = RetrofitHelper.createTimedRetrofit(RetrofitHelper.BASE_URL).create(NPlayWavesApi.class);
        }
        return playWavesApi;
    }
}
