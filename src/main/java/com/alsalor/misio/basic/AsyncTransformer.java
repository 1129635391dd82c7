/*
 * Singleton transformer that subscribes an Observable on the shared thread pool and delivers its
 * items on the Android main thread; being raw-typed, one instance serves every element type
 * through AsyncSchedulers.asyncTransformer().
 */
package com.alsalor.misio.basic;

import rx.Observable;

final class AsyncTransformer implements Observable.Transformer {

    private static final AsyncTransformer instance = new AsyncTransformer();

    private AsyncTransformer() {
        // Hide
    }

    @SuppressWarnings("unchecked")
    public static Observable.Transformer getInstance() {
        return instance;
    }

    @Override
    public Object call(Object source) {
        return ((Observable) source).subscribeOn(AsyncSchedulers.threadPoolScheduler())
                .observeOn(AsyncSchedulers.mainThreadScheduler());
    }

}
