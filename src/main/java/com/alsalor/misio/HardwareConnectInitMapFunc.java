/*
 * A stateless RxJava Func1 that passes each BaseMsg to the static
 * HardwareConnectActivity._lambda$_initData$2 and returns its result.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class HardwareConnectInitMapFunc implements Func1 {
    /**
     * Shared single instance, created once at class initialization.
     */
    private static final HardwareConnectInitMapFunc instance = new HardwareConnectInitMapFunc();

    private HardwareConnectInitMapFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return HardwareConnectActivity._lambda$_initData$2((BaseMsg) obj);
    }
}
