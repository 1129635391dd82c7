/*
 * Stateless Func1 shared as one instance; it casts each value to BaseMsg and emits the result of
 * NewHardwareConnectActivity._lambda$new$0 as the next downstream value.
 */
package com.alsalor.misio.community;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class NewHardwareMapper implements Func1 {
    private static final NewHardwareMapper INSTANCE;

    static {
        INSTANCE = new NewHardwareMapper();
    }

    private NewHardwareMapper() {
    }

    public static Func1 getInstance() {
        return NewHardwareMapper.INSTANCE;
    }

    @Override
    public Object call(final Object baseMsg) {
        // Whatever that method returns is passed downstream unchanged.
        return NewHardwareConnectActivity._lambda$new$0((BaseMsg) baseMsg);
    }
}
