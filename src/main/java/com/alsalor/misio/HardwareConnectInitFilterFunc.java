/*
 * A stateless RxJava Func1 that maps each BaseMsg through the static
 * HardwareConnectActivity._lambda$_initData$3 and returns that result as Object.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class HardwareConnectInitFilterFunc implements Func1 {
    /**
     * A single instance is created at class initialization and returned by every create call.
     */
    private static final HardwareConnectInitFilterFunc instance = new HardwareConnectInitFilterFunc();

    private HardwareConnectInitFilterFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return HardwareConnectActivity._lambda$_initData$3((BaseMsg) obj);
    }
}
