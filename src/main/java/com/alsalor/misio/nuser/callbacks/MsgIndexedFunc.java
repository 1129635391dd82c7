/*
 * Func1 that binds a PersonalProfileDataCenter object and two ints, and maps each input, cast to
 * BaseMsg, to center.requestAdoptApiCore(arg1, arg2, msg).
 */
package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class MsgIndexedFunc implements Func1 {
    private final PersonalProfileDataCenter center;
    private final int arg1;
    private final int arg2;

    private MsgIndexedFunc(PersonalProfileDataCenter center, int arg1, int arg2) {
        this.center = center;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public static Func1 create(PersonalProfileDataCenter center, int arg1, int arg2) {
        return new MsgIndexedFunc(center, arg1, arg2);
    }

    @Override
    public Object call(Object msg) {
        // Calls an instance method, so a null center throws here, not when the object is created.
        return center.requestAdoptApiCore(arg1, arg2, (BaseMsg) msg);
    }
}
