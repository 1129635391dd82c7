/*
 * A single shared Func1 with no state. It casts each item to BaseMsg and returns
 * NHealthTabDataCenter.access$10300 of it as the mapped value.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class MapMsgFunc implements Func1 {
    private static final MapMsgFunc INSTANCE = new MapMsgFunc();

    private MapMsgFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return NHealthTabDataCenter.access$10300((BaseMsg) obj);
    }
}
