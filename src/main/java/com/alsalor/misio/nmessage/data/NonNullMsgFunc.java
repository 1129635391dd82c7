/*
 * Shared predicate for Observable.filter that returns true for any non-null response, letting
 * loadSettingInfo drop null SettingModel responses before mapping.
 */
package com.alsalor.misio.nmessage.data;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.SettingModel;

import rx.functions.Func1;

final class NonNullMsgFunc implements Func1 {
    private static final NonNullMsgFunc INSTANCE = new NonNullMsgFunc();

    private NonNullMsgFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        BaseMsg<SettingModel> msg = (BaseMsg<SettingModel>) o;
        return msg != null;
    }
}
