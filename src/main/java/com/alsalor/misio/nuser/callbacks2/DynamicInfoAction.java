package com.alsalor.misio.nuser.callbacks2;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class DynamicInfoAction implements Action1 {

    /**
     * One shared stateless instance.
     */
    private static final DynamicInfoAction INSTANCE = new DynamicInfoAction();

    private DynamicInfoAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    // The greeting result is not processed.
    @Override
    public void call(Object obj) {
    }

    /**
     * Typed form of this lambda slot from the provider's other version; Rx calls call(Object).
     */
    public void call(BaseMsg msg) {
        PersonalProfileProvider.onDynamicInfo(msg);
    }
}
