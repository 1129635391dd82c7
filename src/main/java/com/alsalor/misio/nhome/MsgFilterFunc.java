/*
 * A single shared Func1 with no state. It casts each item to BaseMsg and returns what
 * NHealthTabDataCenter.access$10900 gives for it; a non-BaseMsg item fails the cast.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class MsgFilterFunc implements Func1 {
    private static final MsgFilterFunc INSTANCE = new MsgFilterFunc();

    private MsgFilterFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return NHealthTabDataCenter.access$10900((BaseMsg) obj);
    }
}
