/*
 * Shared stateless Rx function that maps each item to Boolean true when it is non-null and to
 * false for null, after a cast to BaseMsg.
 */
package com.alsalor.misio.nmessage.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class MsgMapper implements Func1 {

    private MsgMapper() {
    }

    private static final MsgMapper INSTANCE = new MsgMapper();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object msg) {
        return (BaseMsg) msg != null;
    }
}
