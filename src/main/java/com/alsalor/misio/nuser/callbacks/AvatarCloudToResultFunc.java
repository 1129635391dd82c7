/*
 * Singleton raw Func1 that casts its input to AvatarCloud and returns what
 * PersonalProfileDataCenter.queryMonsterMsgApiCore produces for it.
 */
package com.alsalor.misio.nuser.callbacks;

import com.alsalor.misio.model.v2.AvatarCloud;

import rx.functions.Func1;

final class AvatarCloudToResultFunc implements Func1 {
    private static final AvatarCloudToResultFunc INSTANCE = new AvatarCloudToResultFunc();

    public static Func1 instance() {
        return INSTANCE;
    }

    private AvatarCloudToResultFunc() {
    }

    @Override
    public Object call(Object cloud) {
        // Input of any other type throws ClassCastException.
        return PersonalProfileDataCenter.queryMonsterMsgApiCore((AvatarCloud) cloud);
    }
}
