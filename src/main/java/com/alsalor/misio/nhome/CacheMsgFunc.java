/*
 * A single shared Func1 with no state. It casts each item to BaseMsg and returns whatever
 * NHealthTabDataCenter.access$10500 yields for that message.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class CacheMsgFunc implements Func1 {
    private static final CacheMsgFunc INSTANCE = new CacheMsgFunc();

    private CacheMsgFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return NHealthTabDataCenter.access$10500((BaseMsg) obj);
    }
}
