/*
 * A single shared Func1 with no state. It casts each item to BaseMsg and returns the result of
 * NPlayTabPresenter.access$11400 for it.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class MsgMapFunc implements Func1 {
    private static final MsgMapFunc INSTANCE = new MsgMapFunc();

    private MsgMapFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return NPlayTabPresenter.access$11400((BaseMsg) obj);
    }
}
