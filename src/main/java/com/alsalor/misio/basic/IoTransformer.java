/*
 * Singleton transformer that moves subscription to RxJava's io scheduler and delivery to the
 * Android main thread, reached through AsyncSchedulers.ioTransformer(); being raw-typed, one
 * instance serves every element type.
 */
package com.alsalor.misio.basic;

import rx.Observable;

final class IoTransformer implements Observable.Transformer {

    private static final IoTransformer instance = new IoTransformer();

    private IoTransformer() {
        // Hide
    }

    @SuppressWarnings("unchecked")
    public static Observable.Transformer getInstance() {
        return instance;
    }

    @Override
    public Object call(Object source) {
        return ((Observable) source).subscribeOn(AsyncSchedulers.ioScheduler())
                .observeOn(AsyncSchedulers.mainThreadScheduler());
    }

}
