/*
 * RxJava value handler that casts each emitted value to Integer and passes it, with the activity
 * captured by create, to NewHardwareConnectActivity.onHardwareIntegerResult; a value of another
 * type throws ClassCastException.
 */
package com.alsalor.misio.community;

import rx.functions.Action1;

final class HardwareIntegerResultAction implements Action1 {
    private final NewHardwareConnectActivity activity;

    private HardwareIntegerResultAction(NewHardwareConnectActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(NewHardwareConnectActivity activity) {
        return new HardwareIntegerResultAction(activity);
    }

    @Override
    public void call(Object o) {
        NewHardwareConnectActivity.onHardwareIntegerResult(activity, (Integer) o);
    }
}
