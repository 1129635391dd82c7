/*
 * Stateless singleton used in startDfu's doOnNext: it throws when the BLE manager reports no
 * connection, turning the emitted value into an error for DfuErrorAction.
 */
package com.alsalor.misio.presenter;

import com.alsalor.misio.util.App;

import rx.functions.Action1;

final class BleEnabledCheck implements Action1<Boolean> {

    private static final BleEnabledCheck INSTANCE = new BleEnabledCheck();

    private BleEnabledCheck() {
    }

    public static Action1<Boolean> getInstance() {
        return INSTANCE;
    }

    public void call(Boolean aBoolean) {
        if (!App.getInstance().getBLE().isConnected())
            throw new RuntimeException("ble disabled");
    }
}
