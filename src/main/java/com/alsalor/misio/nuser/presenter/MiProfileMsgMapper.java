/*
 * Holds no state, so one shared instance is reused. It maps each message through the static
 * NPersonalProfileMiPresenterImpl.mapMsg and returns that result as an Object.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class MiProfileMsgMapper implements Func1<BaseMsg, Object> {
    private static final MiProfileMsgMapper instance = new MiProfileMsgMapper ();

    private MiProfileMsgMapper() {
    }

    public static Func1<BaseMsg, Object> getInstance() {
        return instance;
    }

    @Override
    public Object call(BaseMsg arg1) {
        return NPersonalProfileMiPresenterImpl.mapMsg(arg1);
    }
}
