/*
 * Singleton Callable that rebuilds the cached beat-play users from the JSON stored under
 * ActiveDataRepository.BEAT_USERS_CACHE_KEY.
 */
package com.alsalor.misio.nhome;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alsalor.misio.nhome.bean.ActiveTopBean;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.ParseUtils;

import java.util.concurrent.Callable;

final class LocalBeatPlayUserCallable implements Callable {
    private static final LocalBeatPlayUserCallable INSTANCE = new LocalBeatPlayUserCallable();

    private LocalBeatPlayUserCallable() {
    }

    public static Callable getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() throws Exception {
        String cache = App.getInstance().sp.getString(ActiveDataRepository.BEAT_USERS_CACHE_KEY);
        ActiveTopBean atb;
        // A null or empty cache yields a fresh ActiveTopBean, so subscribers get an object rather
        // than an error when nothing is cached yet.
        if (!TextUtils.isEmpty(cache)) {
            atb = new Gson().fromJson(cache, ActiveTopBean.class);
        } else {
            atb = new ActiveTopBean();
        }
        // In both branches the count is taken from the "active_users" preference, overriding any
        // value held in the JSON.
        atb.mCurrentBeatCount = ParseUtils.parseInt(App.getInstance().sp.getString("active_users"));
        return atb;
    }
}
