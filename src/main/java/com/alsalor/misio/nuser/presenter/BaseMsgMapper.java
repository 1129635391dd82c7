/*
 * Returns the result of MiscUtils.isNotNull for each message as a boxed Boolean, so this one
 * shared, stateless instance can serve wherever RxJava takes a Boolean-returning Func1, such as
 * filter.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.util.MiscUtils;

import rx.functions.Func1;

final class BaseMsgMapper implements Func1<BaseMsg, Boolean> {
    private static final BaseMsgMapper instance = new BaseMsgMapper ();

    private BaseMsgMapper() {
    }

    public static Func1<BaseMsg, Boolean> getInstance() {
        return instance;
    }

    @Override
    public Boolean call(BaseMsg arg1) {
        return MiscUtils.isNotNull (arg1);
    }
}
