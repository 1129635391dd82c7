/*
 * Adapts ActiveDataCenter.access$7300 to an RxJava Action1 by binding an int type at creation.
 * Each emitted item is cast to BaseMsg, which throws ClassCastException for any other type.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class ActiveMsgAction implements Action1 {
    private final int type;

    private ActiveMsgAction(int type) {
        this.type = type;
    }

    public static Action1 create(int type) {
        return new ActiveMsgAction(type);
    }

    @Override
    public void call(Object o) {
        ActiveDataCenter.access$7300(type, (BaseMsg) o);
    }
}
