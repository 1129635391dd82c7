package com.alsalor.misio.nuser.callbacks2;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

/**
 * Keeps no state, so one shared instance serves every subscription; each message goes to
 * PersonalProfileProvider.onDynamicInfo.
 */
final class DynamicInfoAction implements Action1<BaseMsg> {
    private final static DynamicInfoAction INSTANCE = new DynamicInfoAction();

    private DynamicInfoAction() {
    }

    public static Action1<BaseMsg> instance() {
        return INSTANCE;
    }

    @Override
    public void call(BaseMsg msg) {
        PersonalProfileProvider.onDynamicInfo(msg);
    }
}
