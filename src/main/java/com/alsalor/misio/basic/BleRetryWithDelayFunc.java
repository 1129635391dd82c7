/*
 * For each error from a retryWhen attempts stream, decides whether to wait and retry or to fail,
 * reading limits from and counting into the BleRetryWithDelay it wraps.
 */
package com.alsalor.misio.basic;

import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

final class BleRetryWithDelayFunc implements Func1<Throwable, Observable<?>> {

    private final AsyncSchedulers.BleRetryWithDelay bleRetryWithDelay;

    private BleRetryWithDelayFunc(AsyncSchedulers.BleRetryWithDelay bleRetryWithDelay) {
        this.bleRetryWithDelay = bleRetryWithDelay;
    }

    public static Func1 create(AsyncSchedulers.BleRetryWithDelay bleRetryWithDelay) {
        return new BleRetryWithDelayFunc(bleRetryWithDelay);
    }

    @Override
    public Observable<?> call(Throwable throwable) {
        // The count rises on every error, because ++ runs first and && only skips the
        // App.isBleConnected() call. Example with maxRetries 2, delayMillis 500, connected: errors
        // one and two each wait 500 ms and resubscribe. Error three, or any error while
        // disconnected, is passed on.
        if (++bleRetryWithDelay.retryCount <= bleRetryWithDelay.maxRetries && App.isBleConnected()) {
            // When this Observable calls onError, resubscribe to the source Observable, with a delay

            AppLogger.debug(AsyncSchedulers.RetryWithDelay.TAG, "get error, it will try after " + bleRetryWithDelay.delayMillis +
                    " millisecond, retry count " + bleRetryWithDelay.retryCount);
            return Observable.timer(bleRetryWithDelay.delayMillis, TimeUnit.MILLISECONDS);
        }
        // Max retries hit or BLE disconnected. Just pass the error along.
        return Observable.error(throwable);
    }

}
