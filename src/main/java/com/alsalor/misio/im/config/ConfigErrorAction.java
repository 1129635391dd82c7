/*
 * Error handler for the IM config request: it casts the received object to Throwable and prints
 * its stack trace, and one shared instance serves every caller.
 */
package com.alsalor.misio.im.config;

import rx.functions.Action1;

final class ConfigErrorAction implements Action1 {

    private static final ConfigErrorAction INSTANCE = new ConfigErrorAction();

    private ConfigErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object t) {
        Throwable t1 = (Throwable) t;
        t1.printStackTrace();
    }
}
