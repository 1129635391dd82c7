/*
 * A single shared Action1 with no state. It casts each emitted value to BaseMsg and passes it to
 * NHealthTabDataCenter.access$11000, returning nothing.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class MsgUpdateAction implements Action1 {
    private static final MsgUpdateAction INSTANCE = new MsgUpdateAction();

    private MsgUpdateAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        NHealthTabDataCenter.access$11000((BaseMsg) obj);
    }
}
