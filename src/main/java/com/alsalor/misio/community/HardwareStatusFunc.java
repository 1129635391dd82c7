/*
 * Stateless RxJava mapping function, kept as one shared instance, that casts its input to BaseMsg
 * and returns the result of NewHardwareConnectActivity.mapHardwareStatus for it.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class HardwareStatusFunc implements Func1 {
    private static final HardwareStatusFunc instance = new HardwareStatusFunc();

    private HardwareStatusFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return NewHardwareConnectActivity.mapHardwareStatus((BaseMsg) o);
    }
}
