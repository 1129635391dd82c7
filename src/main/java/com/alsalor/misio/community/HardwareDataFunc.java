/*
 * Stateless RxJava mapping function, kept as one shared instance, that casts its input to BaseMsg
 * and returns the result of NewHardwareConnectActivity.mapHardwareData for it.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class HardwareDataFunc implements Func1 {
    private static final HardwareDataFunc instance = new HardwareDataFunc();

    private HardwareDataFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return NewHardwareConnectActivity.mapHardwareData((BaseMsg) o);
    }
}
