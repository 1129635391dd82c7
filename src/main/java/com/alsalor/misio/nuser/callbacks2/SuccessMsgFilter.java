/*
 * Shared predicate that accepts a reply only when it and its data are non-null, without checking
 * status; follow() uses it to decide whether a cached profile is usable.
 */
package com.alsalor.misio.nuser.callbacks2;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class SuccessMsgFilter implements Func1 {
    private static final SuccessMsgFilter INSTANCE = new SuccessMsgFilter();

    private SuccessMsgFilter() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        BaseMsg msg = (BaseMsg) object;
        return msg != null && msg.data != null;
    }
}
