/*
 * Starts the IM config request through the Retrofit service, applies
 * AsyncSchedulers.asyncTransformer, and hands the result to the shared save action or error
 * action.
 */
package com.alsalor.misio.im.config;

import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.net.RetrofitHelper;

public class IMConfigManager {

    public static final String CONFIG_KEY = "im_config";

    public static void fetchImConfig() {
        RetrofitHelper.getServiceApi().getImConfig()
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(ConfigSaveAction.getInstance(), ConfigErrorAction.getInstance());
    }
}
