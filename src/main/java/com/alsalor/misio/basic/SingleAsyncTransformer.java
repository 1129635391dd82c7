/*
 * Single counterpart of the thread-pool transformer: subscribes the Single on the shared pool and
 * delivers its value or error on the Android main thread, with one raw-typed instance serving all
 * types via singleAsyncTransformer().
 */
package com.alsalor.misio.basic;

import rx.Single;

final class SingleAsyncTransformer implements Single.Transformer {

    private static final SingleAsyncTransformer instance = new SingleAsyncTransformer();

    private SingleAsyncTransformer() {
        // Hide
    }

    @SuppressWarnings("unchecked")
    public static Single.Transformer getInstance() {
        return instance;
    }

    @Override
    public Object call(Object source) {
        return ((Single) source).subscribeOn(AsyncSchedulers.threadPoolScheduler())
                .observeOn(AsyncSchedulers.mainThreadScheduler());
    }

}
