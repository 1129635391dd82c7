/*
 * Binds a HardwareConnectActivity into an RxJava Action1 that receives Integer values. Each one is
 * forwarded, with the activity, to HardwareConnectActivity._lambda$_initData$6.
 */
package com.alsalor.misio;

import rx.functions.Action1;

final class HardwareConnectInitIntegerAction implements Action1 {
    private final HardwareConnectActivity activity;

    private HardwareConnectInitIntegerAction(HardwareConnectActivity hardwareConnectActivity) {
        this.activity = hardwareConnectActivity;
    }

    public static Action1 create(HardwareConnectActivity hardwareConnectActivity) {
        return new HardwareConnectInitIntegerAction(hardwareConnectActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast needs an Integer argument; any other type raises ClassCastException.
        HardwareConnectActivity._lambda$_initData$6(this.activity, (Integer) obj);
    }
}
