package com.alsalor.misio.nuser.callbacks2;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

/**
 * Keeps no state, so one instance is shared; the mapped value is whatever
 * PersonalProfileProvider.hideRvLoading returns for the message.
 */
final class HideLoadingIndicatorFunc implements Func1<BaseMsg, Object> {
    private final static HideLoadingIndicatorFunc INSTANCE = new HideLoadingIndicatorFunc();

    private HideLoadingIndicatorFunc() {
    }

    public static Func1<BaseMsg, Object> instance() {
        return INSTANCE;
    }

    @Override
    public Object call(BaseMsg msg) {
        return PersonalProfileProvider.hideRvLoading(msg);
    }
}
