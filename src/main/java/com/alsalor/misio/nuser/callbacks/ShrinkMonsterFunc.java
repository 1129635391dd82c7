/*
 * Stateless singleton raw Func1 that casts its input to BaseMsg and returns the result of
 * PersonalProfileDataCenter.postShrinkMonsterApi.
 */
package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class ShrinkMonsterFunc implements Func1 {
    private static final ShrinkMonsterFunc INSTANCE = new ShrinkMonsterFunc();

    public static Func1 instance() {
        return INSTANCE;
    }

    private ShrinkMonsterFunc() {
    }

    @Override
    public Object call(Object msg) {
        return PersonalProfileDataCenter.postShrinkMonsterApi((BaseMsg) msg);
    }
}
