/*
 * Emits true once the BLE link reports a disconnect, as the first step of startDfu. Subscribing
 * registers the disconnect callback first, then marks DFU mode on the DfuAction and calls
 * startService.
 */
package com.alsalor.misio.presenter;

import com.alsalor.misio.exble.BLEManagerClass;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;

import rx.Observable;
import rx.Subscriber;

final class BleDisconnectOnSubscribe implements Observable.OnSubscribe<Boolean> {

    private final DfuPresenter presenter;

    private BleDisconnectOnSubscribe(DfuPresenter presenter) {
        this.presenter = presenter;
    }

    public static Observable.OnSubscribe<Boolean> create(DfuPresenter presenter) {

        return new BleDisconnectOnSubscribe(presenter);
    }

    public void call(final Subscriber<? super Boolean> subscriber) {
        AppLogger.debug(DfuPresenter.TAG, "dfu=T1:" + System.currentTimeMillis());
        // On disconnect the BLE manager is suspended before true is emitted and the stream
        // completes, which hands control to startDfu's doOnNext check and DfuStartAction.
        App.getInstance().getBLE().setDisconnectCallback(new BLEManagerClass.DisconnectCallback() {
            @Override
            public void onResultDisconnect() {
                App.getInstance().getBLE().suspend();
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
        presenter.dfuAction.keepLocBleManagerNoResponseDurDfu(true);
        // When not connected, the exception leaves call; RxJava 1 routes it to the subscriber's
        // onError, so startDfu's DfuErrorAction shows the failure.
        if (App.getInstance().getBLE().isConnected()) App.getInstance().getBLE().startService();
        else throw new RuntimeException("ble disabled");
    }
}
