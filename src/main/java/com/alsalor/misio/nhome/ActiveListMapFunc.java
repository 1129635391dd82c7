/*
 * Stateless singleton RxJava function that casts its input to a List and returns
 * NHealthTabDataCenter.getActiveItems applied to it.
 */
package com.alsalor.misio.nhome;

import java.util.List;

import rx.functions.Func1;

final class ActiveListMapFunc implements Func1 {

    private static final ActiveListMapFunc INSTANCE = new ActiveListMapFunc();

    private ActiveListMapFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return NHealthTabDataCenter.getActiveItems((List) o);
    }
}
