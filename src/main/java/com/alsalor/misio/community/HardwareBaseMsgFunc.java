/*
 * Stateless RxJava mapping function, kept as one shared instance, that casts its input to BaseMsg
 * and returns whatever NewHardwareConnectActivity.mapBaseMsg returns for it.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class HardwareBaseMsgFunc implements Func1 {
    private static final HardwareBaseMsgFunc instance = new HardwareBaseMsgFunc();

    private HardwareBaseMsgFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return NewHardwareConnectActivity.mapBaseMsg((BaseMsg) o);
    }
}
