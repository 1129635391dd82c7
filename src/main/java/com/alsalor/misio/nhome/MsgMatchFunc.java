/*
 * A Func1 bound to one BaseMsg. Each item is cast to BaseMsg and passed after the bound message to
 * NPlayTabPresenter.access$11900, whose result is returned.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class MsgMatchFunc implements Func1 {
    private final BaseMsg msg;

    private MsgMatchFunc(BaseMsg baseMsg) {
        msg = baseMsg;
    }

    public static Func1 of(BaseMsg baseMsg) {
        return new MsgMatchFunc(baseMsg);
    }

    @Override
    public Object call(Object obj) {
        return NPlayTabPresenter.access$11900(msg, (BaseMsg) obj);
    }
}
