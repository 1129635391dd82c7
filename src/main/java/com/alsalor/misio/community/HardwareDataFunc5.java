package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

/**
 * Stateless shared mapper. Each item is cast to BaseMsg and passed to mapHardwareStatus.
 */
final class HardwareDataFunc5 implements Func1 {
    private static final HardwareDataFunc5 instance = new HardwareDataFunc5();

    private HardwareDataFunc5() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return NewHardwareConnectActivity.mapHardwareStatus((BaseMsg) o);
    }
}
