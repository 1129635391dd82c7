/*
 * Action that fixes an int and a flag when created, then for each received message calls
 * PersonalProfileDataCenter.transferMsgIfNeed with those two values and the message.
 */
package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class IntBoolMsgAction implements Action1<BaseMsg> {
    private final int value;
    private final boolean flag;

    private IntBoolMsgAction(int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }

    public static Action1<BaseMsg> create(int value, boolean flag) {
        return new IntBoolMsgAction(value, flag);
    }

    @Override
    public void call(BaseMsg msg) {
        PersonalProfileDataCenter.transferMsgIfNeed(value, flag, msg);
    }
}
