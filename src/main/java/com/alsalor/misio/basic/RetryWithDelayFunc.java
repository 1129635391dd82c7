/*
 * Maps each error from a retryWhen attempts stream to either a delayed retry or a final failure,
 * using the limit, delay and shared counter of the RetryWithDelay it wraps.
 */
package com.alsalor.misio.basic;

import com.alsalor.misio.util.AppLogger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

final class RetryWithDelayFunc implements Func1<Throwable, Observable<?>> {

    private final AsyncSchedulers.RetryWithDelay retryWithDelay;

    private RetryWithDelayFunc(AsyncSchedulers.RetryWithDelay retryWithDelay) {
        this.retryWithDelay = retryWithDelay;
    }

    public static Func1 create(AsyncSchedulers.RetryWithDelay retryWithDelay) {
        return new RetryWithDelayFunc(retryWithDelay);
    }

    @Override
    public Observable<?> call(Throwable throwable) {
        // Pre-increment counts the first error as 1. Example with maxRetries 3, delayMillis 1000:
        // errors one to three each get a timer that fires once after a second, so retryWhen
        // resubscribes. The fourth error goes downstream.
        if (++retryWithDelay.retryCount <= retryWithDelay.maxRetries) {
            // When this Observable calls onError, resubscribe to the source Observable, with a delay

            AppLogger.debug(AsyncSchedulers.RetryWithDelay.TAG, "get error, it will try after " + retryWithDelay.delayMillis +
                    " millisecond, retry count " + retryWithDelay.retryCount);
            return Observable.timer(retryWithDelay.delayMillis, TimeUnit.MILLISECONDS);
        }
        // Max retries hit. Just pass the error along.
        return Observable.error(throwable);
    }

}
