/*
 * Success handler for the IM config request: when the response status is the string "200", it
 * serializes the whole response with Gson and stores it in preferences under
 * IMConfigManager.CONFIG_KEY, where IMMessageUtils.getImConfig reads it back.
 */
package com.alsalor.misio.im.config;

import com.google.gson.Gson;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.im.model.IMComfigModel;
import com.alsalor.misio.util.VdiskPreferences;

import rx.functions.Action1;

final class ConfigSaveAction implements Action1 {

    private static final ConfigSaveAction INSTANCE = new ConfigSaveAction();

    private ConfigSaveAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call(Object t) {
        BaseMsg<IMComfigModel> msg = (BaseMsg<IMComfigModel>) t;
        // Any other status leaves the previously stored copy untouched.
        if ("200".equals(msg.status)) {
            Gson gson = new Gson();
            String configStr = gson.toJson(msg);
            VdiskPreferences prefs = new VdiskPreferences();
            prefs.putString(IMConfigManager.CONFIG_KEY, configStr);
        }
    }
}
