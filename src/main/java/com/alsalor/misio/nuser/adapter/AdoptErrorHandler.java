/*
 * Stateless Rx error callback, kept as one shared instance, that casts the emitted value to
 * Throwable and passes it to MonsterAdoptAdapter.printError.
 */
package com.alsalor.misio.nuser.adapter;

import rx.functions.Action1;

final class AdoptErrorHandler implements Action1 {

    private static final AdoptErrorHandler INSTANCE = new AdoptErrorHandler();

    private AdoptErrorHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        Throwable throwable = (Throwable) object;
        MonsterAdoptAdapter.printError(throwable);
    }
}
