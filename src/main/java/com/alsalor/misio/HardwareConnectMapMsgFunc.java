/*
 * A stateless RxJava Func1 that maps each BaseMsg through the static
 * HardwareConnectActivity._lambda$new$0 and returns what it produces.
 */
package com.alsalor.misio;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class HardwareConnectMapMsgFunc implements Func1 {
    /**
     * One shared instance, since there is no per-caller state.
     */
    private static final HardwareConnectMapMsgFunc instance = new HardwareConnectMapMsgFunc();

    private HardwareConnectMapMsgFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return HardwareConnectActivity._lambda$new$0((BaseMsg) obj);
    }
}
