/*
 * A Func1 bound to one NHealthTabDataCenter. Each item is cast to BaseMsg and passed, with that
 * data center, to NHealthTabDataCenter.access$11100, whose result becomes the mapped value.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class CacheMsgMapFunc implements Func1 {
    /**
     * Captured by of; every call uses this same data center.
     */
    private final NHealthTabDataCenter scores;

    private CacheMsgMapFunc(NHealthTabDataCenter netHealthTabDataCenter) {
        scores = netHealthTabDataCenter;
    }

    public static Func1 of(NHealthTabDataCenter netHealthTabDataCenter) {
        return new CacheMsgMapFunc(netHealthTabDataCenter);
    }

    @Override
    public Object call(Object obj) {
        return NHealthTabDataCenter.access$11100(scores, (BaseMsg) obj);
    }
}
