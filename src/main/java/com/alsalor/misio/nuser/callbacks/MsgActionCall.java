/*
 * Action that fixes another action and two ints when created, then for each message calls
 * PersonalProfileDataCenter.callAction with all four values in that order.
 */
package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class MsgActionCall implements Action1<BaseMsg> {
    private final Action1 action;
    private final int arg1;
    private final int arg2;

    private MsgActionCall(Action1 action, int arg1, int arg2) {
        this.action = action;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Returns a new instance on each call.
     */
    public static Action1<BaseMsg> create(Action1 action, int arg1, int arg2) {
        return new MsgActionCall(action, arg1, arg2);
    }

    @Override
    public void call(BaseMsg msg) {
        PersonalProfileDataCenter.callAction(action, arg1, arg2, msg);
    }
}
